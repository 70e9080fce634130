package app.collect;

import q0.s_2;

public abstract class AbstractCoroutineContextKey implements CoroutineKey {
    public final j0.l_2 safeCast;
    public final CoroutineKey topmostKey;

    public AbstractCoroutineContextKey(CoroutineKey baseKey, s_2 safeCast) {
        h0.b.k(baseKey, "baseKey");
        this.safeCast = safeCast;
        // Chained keys collapse to the first base that is not an AbstractCoroutineContextKey, so
        // topmostKey is never one of these keys.
        this.topmostKey = baseKey instanceof AbstractCoroutineContextKey ? ((AbstractCoroutineContextKey) baseKey).topmostKey : baseKey;
    }
}
