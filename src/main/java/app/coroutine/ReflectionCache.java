/*
 * Holds one shared, settable MethodCache and one fixed cache built from three nulls.
 */
package app.coroutine;

import app.keyset.MethodCache;

public abstract class ReflectionCache {
    public static MethodCache cache;
    public static final MethodCache emptyCache;

    static {
        emptyCache = new MethodCache(null, null, null);
    }
}
