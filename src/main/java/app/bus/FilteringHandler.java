/*
 * Gate in a handler chain that forwards the message only if every filter from the subscription's
 * handler metadata accepts it. The filter array is read once at construction. The wrapped handler
 * must extend AbstractSubscriptionContextAware for that lookup.
 */
package app.bus;

import java.util.Collection;

import net.engio.mbassy.bus.MessagePublication;
import net.engio.mbassy.listener.IMessageFilter;
import net.engio.mbassy.subscription.AbstractSubscriptionContextAware;

public final class FilteringHandler extends BaseHandlerChain {
    public final IMessageFilter[] filters;

    public FilteringHandler(CollectionHandler collectionHandler) {
        super(collectionHandler);
        IMessageFilter[] eventFilters = ((AbstractSubscriptionContextAware) collectionHandler).getContext().getHandler().getFilter();
        this.filters = eventFilters;
    }

    @Override
    public final void handle(MessagePublication publication, Object message, Collection receivers) {
        IMessageFilter[] eventFilters = this.filters;
        boolean allMatch = true;
        // A null filter array counts as no filters, so every message passes, and an empty array
        // passes the same way.
        if (eventFilters != null) {
            int length = eventFilters.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    break;
                }
                IMessageFilter eventFilter = eventFilters[index];
                // Stops delivery as soon as one filter rejects the message
                if (!eventFilter.accepts(message, getContext())) {
                    allMatch = false;
                    break;
                }
                index++;
            }
        }
        // Example: with filters A and B, if A rejects, B is never asked and nothing is forwarded.
        if (allMatch) {
            this.delegate.handle(publication, message, receivers);
        }
    }
}
