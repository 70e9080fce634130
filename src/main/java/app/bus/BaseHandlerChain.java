package app.bus;

import net.engio.mbassy.subscription.AbstractSubscriptionContextAware;

/**
 * Base for handlers that pass work on to another handler, built on the delegate's context.
 */
public abstract class BaseHandlerChain extends AbstractSubscriptionContextAware implements CollectionHandler {
    public final CollectionHandler delegate;

    public BaseHandlerChain(CollectionHandler delegate) {
        super(((AbstractSubscriptionContextAware) delegate).getContext());
        this.delegate = delegate;
    }
}
