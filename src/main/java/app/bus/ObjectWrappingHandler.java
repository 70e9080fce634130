package app.bus;

import java.util.Collection;

public final class ObjectWrappingHandler extends BaseHandlerChain {
    public ObjectWrappingHandler(CollectionHandler collectionHandler) {
        super(collectionHandler);
    }

    @Override
    public final void handle(x0.a_2 publication, Object message, Collection receivers) {
        // Handlers further down receive the f1.a_2 wrapper, not the original message.
        f1.a_2 wrapped = new f1.a_2(0, message);
        this.delegate.handle(publication, wrapped, receivers);
    }
}
