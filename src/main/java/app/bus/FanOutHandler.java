/*
 * Final collection step that turns one message into per-receiver calls, passing each receiver in
 * iteration order to the dispatcher.
 */
package app.bus;

import java.util.Collection;

import net.engio.mbassy.bus.MessagePublication;
import net.engio.mbassy.subscription.AbstractSubscriptionContextAware;
import net.engio.mbassy.subscription.SubscriptionContext;

public final class FanOutHandler extends AbstractSubscriptionContextAware implements CollectionHandler {
    public final EventDispatcher dispatcher;

    public FanOutHandler(SubscriptionContext context, EventDispatcher dispatcher) {
        super(context);
        this.dispatcher = dispatcher;
    }

    @Override
    public final void handle(MessagePublication publication, Object message, Collection receivers) {
        // Marked before the loop, so the publication counts as dispatched even when receivers is
        // empty or a dispatch throws.
        publication.markDispatched();
        for (Object receiver : receivers) {
            this.dispatcher.dispatch(receiver, message, publication);
        }
    }
}
