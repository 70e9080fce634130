package app.keyset;

import java.lang.reflect.Method;

/**
 * The three reflective methods used to read a class's module name; any of them may be null when
 * the runtime lacks it.
 */
public final class MethodCache {
    public final Method getModuleMethod;
    public final Method getDescriptorMethod;
    public final Method nameMethod;

    public MethodCache(Method getModuleMethod, Method getDescriptorMethod, Method nameMethod) {
        this.getModuleMethod = getModuleMethod;
        this.getDescriptorMethod = getDescriptorMethod;
        this.nameMethod = nameMethod;
    }
}
