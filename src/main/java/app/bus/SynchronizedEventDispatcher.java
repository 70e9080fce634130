package app.bus;

public final class SynchronizedEventDispatcher extends p.e_2 implements EventDispatcher {
    public EventDispatcher delegate;

    public SynchronizedEventDispatcher(Object context) {
        super(context);
    }

    @Override
    public final void dispatch(Object receiver, Object message, x0.a_2 publication) {
        // Locks on the receiver, so it never handles two messages at once through here. The
        // delegate must be set before the first call.
        synchronized (receiver) {
            this.delegate.dispatch(receiver, message, publication);
        }
    }
}
