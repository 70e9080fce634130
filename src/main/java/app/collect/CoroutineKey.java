package app.collect;

/**
 * Key under which an element is stored in a context; lookups compare keys by identity.
 */
public interface CoroutineKey {
}
