/*
 * Serializes delivery per receiver: each dispatch holds the receiver's monitor while the delegate
 * runs. Two threads can't deliver to the same receiver at once, while different receivers proceed
 * in parallel.
 */
package app.bus;

import net.engio.mbassy.bus.MessagePublication;
import net.engio.mbassy.subscription.AbstractSubscriptionContextAware;
import net.engio.mbassy.subscription.SubscriptionContext;

public final class SynchronizedEventDispatcher extends AbstractSubscriptionContextAware implements EventDispatcher {
    public EventDispatcher delegate;

    public SynchronizedEventDispatcher(SubscriptionContext context) {
        super(context);
    }

    @Override
    public final void dispatch(Object receiver, Object message, MessagePublication publication) {
        synchronized (receiver) {
            this.delegate.dispatch(receiver, message, publication);
        }
    }
}
