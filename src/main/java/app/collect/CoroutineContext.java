package app.collect;

import j0.p_2;

/**
 * Keyed set of elements that can be folded, looked up, reduced by key and merged.
 */
public interface CoroutineContext {
    Object fold(Object obj, p_2 operation);

    Element get(CoroutineKey coroutineKey);

    CoroutineContext minusKey(CoroutineKey coroutineKey);

    CoroutineContext plus(CoroutineContext coroutineContext);
}
