package app.coroutine;

import java.lang.reflect.Method;

import app.keyset.MethodCache;

public abstract class ReflectionCache {
    public static MethodCache cache;
    public static final MethodCache emptyCache;

    static {
        // Shared instance whose three methods are all null.
        emptyCache = new MethodCache((Method) null, (Method) null, (Method) null);
    }
}
