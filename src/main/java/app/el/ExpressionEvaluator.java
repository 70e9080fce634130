package app.el;

import net.engio.mbassy.bus.error.PublicationError;
import net.engio.mbassy.listener.IMessageFilter;
import net.engio.mbassy.subscription.SubscriptionContext;
import net.engio.mbassy.dispatch.el.ElFilter;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;

/**
 * Evaluates EL expressions through the single factory held by ElFilter.
 */
public final class ExpressionEvaluator implements IMessageFilter {
    public static final ExpressionFactory getExpressionFactory() {
        return ElFilter.ELFactory();
    }

    @Override
    public boolean accepts(Object message, SubscriptionContext context) {
        return evaluateBoolean(context.getHandler().getCondition(), new ElContextImpl(message), context, message);
    }

    public static boolean evaluateBoolean(String expression, ElContextImpl elContext, SubscriptionContext context, Object message) {
        // The expression is created outside the try, so a syntax error propagates to the caller
        // instead of being reported and returning false.
        ValueExpression valueExpression = ElFilter.ELFactory().createValueExpression(elContext, expression, Boolean.class);
        try {
            return (Boolean) valueExpression.getValue(elContext);
        } catch (Throwable error) {
            // Any evaluation failure is reported and treated as false
            PublicationError elFailure = new PublicationError(error, "Error while evaluating EL expression on message", context);
            // context is dereferenced on failure, so it must not be null.
            elFailure.setPublishedMessage(message);
            context.handleError(elFailure);
            return false;
        }
    }
}
