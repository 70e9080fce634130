/*
 * Makes dispatch asynchronous by wrapping each receiver call in a DispatchRunnable and submitting
 * it to an executor. Both the executor and the subscription context come from the delegate, so the
 * delegate must extend AbstractSubscriptionContextAware.
 */
package app.bus;

import java.util.concurrent.ExecutorService;

import net.engio.mbassy.bus.MessagePublication;
import net.engio.mbassy.subscription.AbstractSubscriptionContextAware;

public final class AsyncEventBus extends AbstractSubscriptionContextAware implements EventDispatcher {
    public final EventDispatcher delegate;
    public final ExecutorService executor;

    public AsyncEventBus(EventDispatcher delegate) {
        super(((AbstractSubscriptionContextAware) delegate).getContext());
        this.delegate = delegate;
        this.executor = (ExecutorService) ((AbstractSubscriptionContextAware) delegate).getContext().getRuntime().get("bus.handlers.async-executor");
    }

    @Override
    public final void dispatch(Object receiver, Object message, MessagePublication publication) {
        DispatchRunnable runnable = new DispatchRunnable(this, receiver, message, publication);
        // Returns before the delegate runs; the delegate is called later on an executor thread.
        this.executor.execute(runnable);
    }
}
