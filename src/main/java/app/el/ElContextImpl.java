/*
 * Builds an EL context around one message object. Bean properties are resolved read-only through
 * BeanELResolver(true), and no functions or variables are mapped.
 */
package app.el;

import javax.el.BeanELResolver;
import javax.el.ELContext;
import javax.el.ELResolver;
import javax.el.FunctionMapper;
import javax.el.VariableMapper;

public final class ElContextImpl extends ELContext {
    public final Object base;
    private final ElFunctionMapper mapper;
    private final ElVariableMapper variableMapper;
    private final BeanELResolver resolver;

    public ElContextImpl(Object base) {
        // base must be set before the variable mapper is created, because that mapper's
        // constructor reads base through getBase.
        this.base = base;
        this.mapper = new ElFunctionMapper(0);
        this.variableMapper = new ElVariableMapper(this, 0);
        this.resolver = new BeanELResolver(true);
    }

    public static Object getBase(ElContextImpl context) {
        return context.base;
    }

    @Override
    public ELResolver getELResolver() {
        return this.resolver;
    }

    @Override
    public FunctionMapper getFunctionMapper() {
        return this.mapper;
    }

    @Override
    public VariableMapper getVariableMapper() {
        return this.variableMapper;
    }
}
