package app.bus;

/**
 * Runs one queued delivery. It calls the owner's delegate, not the owner, so the delivery is not
 * queued again.
 */
public final class DispatchRunnable implements Runnable {
    public final x0.a_2 callback;
    public final Object first;
    public final Object second;
    public final AsyncEventBus owner;

    public DispatchRunnable(AsyncEventBus asyncEventBus, Object first, Object second, x0.a_2 callback) {
        this.owner = asyncEventBus;
        this.first = first;
        this.second = second;
        this.callback = callback;
    }

    @Override
    public final void run() {
        EventDispatcher eventDispatcher = this.owner.delegate;
        Object second = this.second;
        x0.a_2 callback = this.callback;
        eventDispatcher.dispatch(this.first, second, callback);
    }
}
