/*
 * A function mapper that resolves no EL functions, so any function call in an expression finds
 * nothing.
 */
package app.el;

import java.lang.reflect.Method;

import javax.el.FunctionMapper;

public final class ElFunctionMapper extends FunctionMapper {
    public ElFunctionMapper() {}

    public ElFunctionMapper(int ignored) {
        this();
    }

    // No functions are mapped
    @Override
    public Method resolveFunction(String prefix, String localName) {
        return null;
    }
}
