package app.el;

import app.errors.ElFailure;
import app.events.HeaderDialogListener;
import app.keyset.StepType;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;

/**
 * Evaluates EL expressions through the single factory held by ElFactory.
 */
public final class ExpressionEvaluator implements HeaderDialogListener {
    public static final ExpressionFactory getExpressionFactory() {
        return ElFactory.factory;
    }

    public static boolean evaluateBoolean(String str, ElContextImpl elContextImpl, StepType stepType, Object obj) {
        // The expression is created outside the try, so a syntax error propagates to the caller
        // instead of being reported and returning false.
        ValueExpression createValueExpression = ElFactory.factory.createValueExpression(elContextImpl, str, Boolean.class);
        try {
            return (Boolean) createValueExpression.getValue(elContextImpl);
        } catch (Throwable th) {
            // Any evaluation failure is reported and treated as false
            ElFailure elFailure = new ElFailure(th, stepType);
            // stepType is dereferenced on failure, so it must not be null.
            elFailure.attachContext(obj);
            stepType.report(elFailure);
            return false;
        }
    }
}
