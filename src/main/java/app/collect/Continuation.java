/*
 * Describes a resumable computation that carries its context and accepts a result object through
 * resumeWith.
 */
package app.collect;

public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
