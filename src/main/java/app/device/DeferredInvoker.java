package app.device;

import kotlin.jvm.functions.Function1;

/**
 * Applies value to target. mode fixes the type target is cast to, so a mismatched target makes
 * run throw ClassCastException.
 */
public final class DeferredInvoker implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean value;

    public DeferredInvoker(Object target, boolean value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Mode 0 expects a Function1; no other mode is created.
            case 0:
                ((Function1) target).invoke(value);
                break;
        }
    }
}
