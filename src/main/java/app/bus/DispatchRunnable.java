package app.bus;

import net.engio.mbassy.bus.MessagePublication;

/**
 * Runs one queued delivery. It calls the owner's delegate, not the owner, so the delivery is not
 * queued again.
 */
public final class DispatchRunnable implements Runnable {
    public final MessagePublication callback;
    public final Object first;
    public final Object second;
    public final AsyncEventBus owner;

    public DispatchRunnable(AsyncEventBus asyncEventBus, Object first, Object second, MessagePublication callback) {
        this.owner = asyncEventBus;
        this.first = first;
        this.second = second;
        this.callback = callback;
    }

    @Override
    public final void run() {
        EventDispatcher eventDispatcher = this.owner.delegate;
        Object second = this.second;
        MessagePublication callback = this.callback;
        eventDispatcher.dispatch(this.first, second, callback);
    }
}
