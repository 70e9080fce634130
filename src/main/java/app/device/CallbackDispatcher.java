package app.device;

import kotlin.jvm.functions.Function1;

/**
 * Hands one result to callback; callers post it to the main looper, so the callback runs
 * there.
 */
public final class CallbackDispatcher implements Runnable {
    public final int mode;
    public final Function1 callback;
    public final Object result;

    public CallbackDispatcher(Function1 callback, Object result, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        // Both branches invoke the callback the same way; mode does not change behaviour.
        switch (this.mode) {
            case 0:
                this.callback.invoke(this.result);
                break;
            default:
                this.callback.invoke(this.result);
                break;
        }
    }
}
