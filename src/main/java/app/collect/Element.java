/*
 * A context entry that is also a one-entry context, identified by its key.
 */
package app.collect;

public interface Element extends CoroutineContext {
    CoroutineKey getKey();
}
