/*
 * Base for dispatchers that start with no subscription context, passing null upward.
 */
package app.bus;

import net.engio.mbassy.subscription.AbstractSubscriptionContextAware;

public abstract class BaseEventDispatcher extends AbstractSubscriptionContextAware implements EventDispatcher {
    protected BaseEventDispatcher() {
        super(null);
    }
}
