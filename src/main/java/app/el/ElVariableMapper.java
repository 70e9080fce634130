/*
 * A variable mapper that neither resolves nor stores EL variables; setVariable keeps nothing and
 * returns null.
 */
package app.el;

import javax.el.ValueExpression;
import javax.el.VariableMapper;

public final class ElVariableMapper extends VariableMapper {
    /**
     * Reads the context's base and its class, so a context whose base is null makes this
     * constructor throw.
     */
    public ElVariableMapper(ElContextImpl context) {
        ExpressionEvaluator.getExpressionFactory().createValueExpression(ElContextImpl.getBase(context),
                ElContextImpl.getBase(context).getClass());
    }

    public ElVariableMapper(ElContextImpl context, int ignored) {
        this(context);
    }

    // No variables are mapped
    @Override
    public ValueExpression resolveVariable(String variable) {
        return null;
    }

    @Override
    public ValueExpression setVariable(String variable, ValueExpression expression) {
        return null;
    }
}
