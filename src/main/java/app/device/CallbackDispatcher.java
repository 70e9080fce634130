package app.device;

import kotlin.jvm.functions.Function1;

/**
 * Hands one DmsResult to callback; DmsSyncTask posts it to the main looper, so the callback runs
 * there.
 */
public final class CallbackDispatcher implements Runnable {
    public final int mode;
    public final Function1 callback;
    public final Object dmsResult;

    public CallbackDispatcher(Function1 function1, Object dmsResult, int mode) {
        this.mode = mode;
        this.callback = function1;
        this.dmsResult = dmsResult;
    }

    @Override
    public final void run() {
        // Both branches invoke the callback the same way; mode does not change behaviour.
        switch (this.mode) {
            case 0:
                this.callback.invoke(this.dmsResult);
                break;
            default:
                this.callback.invoke(this.dmsResult);
                break;
        }
    }
}
