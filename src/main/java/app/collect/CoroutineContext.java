/*
 * Immutable-style context contract: fold over entries, look up by key, remove a key, and merge
 * another context.
 */
package app.collect;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {
    Object fold(Object initial, Function2 operation);

    Element get(CoroutineKey key);

    CoroutineContext minusKey(CoroutineKey key);

    CoroutineContext plus(CoroutineContext context);
}
