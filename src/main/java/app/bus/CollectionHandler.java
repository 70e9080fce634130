/*
 * Contract for steps that process one message for a whole receiver collection.
 */
package app.bus;

import java.util.Collection;

import net.engio.mbassy.bus.MessagePublication;

public interface CollectionHandler {
    void handle(MessagePublication publication, Object message, Collection receivers);
}
