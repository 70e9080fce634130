package app.bus;

import java.util.Collection;

/**
 * Passes a message on only if every filter accepts it; a null filter array lets everything
 * through.
 */
public final class FilteringHandler extends BaseHandlerChain {
    public final e1.d_2[] filters;

    public FilteringHandler(CollectionHandler collectionHandler) {
        super(collectionHandler);
        // The array is read once here, so replacing it in the context later does not affect this
        // handler.
        e1.d_2[] eventFilters = ((e1.g_2) ((f1.f_2) ((p.e_2) collectionHandler).a).b).b;
        this.filters = eventFilters;
    }

    @Override
    public final void handle(x0.a_2 publication, Object message, Collection receivers) {
        e1.d_2[] eventFilters = this.filters;
        boolean allMatch = true;
        if (eventFilters != null) {
            int length = eventFilters.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    break;
                }
                e1.d_2 eventFilter = eventFilters[index];
                f1.f_2 handlerContext = (f1.f_2) this.a;
                ((d1.b) eventFilter).getClass();
                d1.e_2 messageWrapper = new d1.e_2(message);
                // Stops delivery as soon as one filter rejects the message
                if (!d1.b.b(((e1.g_2) handlerContext.b).c, messageWrapper, handlerContext, message)) {
                    allMatch = false;
                    break;
                }
                index++;
            }
        }
        // A rejected message is dropped silently and no receiver sees it.
        if (allMatch) {
            this.delegate.handle(publication, message, receivers);
        }
    }
}
