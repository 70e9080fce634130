package app.bus;

import java.util.Collection;

/**
 * One step in a handler chain, handling a message for a whole receiver collection.
 */
public interface CollectionHandler {
    void handle(x0.a_2 publication, Object message, Collection receivers);
}
