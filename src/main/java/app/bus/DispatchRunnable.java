/*
 * Carries one receiver, message and publication from AsyncEventBus.dispatch to an executor thread,
 * where run hands them to the bus's delegate dispatcher. The receiver is therefore called off the
 * publishing thread.
 */
package app.bus;

import net.engio.mbassy.bus.MessagePublication;

public final class DispatchRunnable implements Runnable {
    public final MessagePublication publication;
    public final Object receiver;
    public final Object message;
    public final AsyncEventBus owner;

    public DispatchRunnable(AsyncEventBus owner, Object receiver, Object message, MessagePublication publication) {
        this.owner = owner;
        this.receiver = receiver;
        this.message = message;
        this.publication = publication;
    }

    @Override
    public final void run() {
        this.owner.delegate.dispatch(this.receiver, this.message, this.publication);
    }
}
