/*
 * Base for keys that refine another key, and keeps a cast function with the root key of the chain.
 */
package app.collect;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractCoroutineContextKey implements CoroutineKey {
    public final Function1 safeCast;
    public final CoroutineKey topmostKey;

    public AbstractCoroutineContextKey(CoroutineKey baseKey, Function1 safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        this.safeCast = safeCast;
        // When baseKey is itself such a key, its root is inherited. A key built on a derived key
        // therefore shares that key's root.
        this.topmostKey = baseKey instanceof AbstractCoroutineContextKey ? ((AbstractCoroutineContextKey) baseKey).topmostKey : baseKey;
    }
}
