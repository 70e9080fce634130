/*
 * Chain step that wraps every message in a MessageEnvelope and forwards it to the next handler.
 * The publication and receiver collection are passed on unchanged.
 */
package app.bus;

import java.util.Collection;

import net.engio.mbassy.bus.MessagePublication;
import net.engio.mbassy.subscription.MessageEnvelope;

public final class ObjectWrappingHandler extends BaseHandlerChain {
    public ObjectWrappingHandler(CollectionHandler collectionHandler) {
        super(collectionHandler);
    }

    @Override
    public final void handle(MessagePublication publication, Object message, Collection receivers) {
        // Handlers further down receive the MessageEnvelope wrapper, not the original message.
        MessageEnvelope wrapped = new MessageEnvelope(message);
        this.delegate.handle(publication, wrapped, receivers);
    }
}
