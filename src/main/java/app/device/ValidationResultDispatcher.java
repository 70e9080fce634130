package app.device;

import kotlin.jvm.functions.Function2;

/**
 * Hands the server's licence validation answer to callback; posted to the main looper, so the
 * callback runs there.
 */
public final class ValidationResultDispatcher implements Runnable {
    public final Function2 callback;
    public final boolean valid;
    public final String reason;

    public ValidationResultDispatcher(Function2 callback, boolean valid, String reason) {
        this.callback = callback;
        this.valid = valid;
        this.reason = reason;
    }

    @Override
    public final void run() {
        this.callback.invoke(Boolean.valueOf(this.valid), this.reason);
    }
}
