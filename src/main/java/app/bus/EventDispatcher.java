/*
 * Contract for delivering one message to a single receiver within a publication.
 */
package app.bus;

import net.engio.mbassy.bus.MessagePublication;

public interface EventDispatcher {
    void dispatch(Object receiver, Object message, MessagePublication publication);
}
