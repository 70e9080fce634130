package app.bus;

import java.util.concurrent.ExecutorService;

/**
 * Hands each delivery to the executor found under "bus.handlers.async-executor", so dispatch
 * returns before the receiver runs.
 */
public final class AsyncEventBus extends p.e_2 implements EventDispatcher {
    public final EventDispatcher delegate;
    public final ExecutorService executor;

    public AsyncEventBus(EventDispatcher delegate) {
        super((f1.f_2) ((p.e_2) delegate).a);
        this.delegate = delegate;
        this.executor = (ExecutorService) ((i.d_2) ((f1.f_2) ((p.e_2) delegate).a).d).b("bus.handlers.async-executor");
    }

    @Override
    public final void dispatch(Object receiver, Object message, x0.a_2 publication) {
        DispatchRunnable runnable = new DispatchRunnable(this, receiver, message, publication);
        this.executor.execute(runnable);
    }
}
