package app.el;

import net.engio.mbassy.bus.error.PublicationError;
import net.engio.mbassy.listener.IMessageFilter;
import net.engio.mbassy.subscription.SubscriptionContext;
import net.engio.mbassy.dispatch.el.ElFilter;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;

/**
 * Evaluates EL expressions through the single factory held by ElFactory.
 */
public final class ExpressionEvaluator implements IMessageFilter {
    public static final ExpressionFactory getExpressionFactory() {
        return ElFilter.ELFactory();
    }

    @Override
    public boolean accepts(Object message, SubscriptionContext context) {
        return evaluateBoolean(context.getHandler().getCondition(), new ElContextImpl(message), context, message);
    }

    public static boolean evaluateBoolean(String str, ElContextImpl elContextImpl, SubscriptionContext stepType, Object obj) {
        // The expression is created outside the try, so a syntax error propagates to the caller
        // instead of being reported and returning false.
        ValueExpression createValueExpression = ElFilter.ELFactory().createValueExpression(elContextImpl, str, Boolean.class);
        try {
            return (Boolean) createValueExpression.getValue(elContextImpl);
        } catch (Throwable th) {
            // Any evaluation failure is reported and treated as false
            PublicationError elFailure = new PublicationError(th, "Error while evaluating EL expression on message", stepType);
            // stepType is dereferenced on failure, so it must not be null.
            elFailure.setPublishedMessage(obj);
            stepType.handleError(elFailure);
            return false;
        }
    }
}
