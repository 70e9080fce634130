package app.device;

import kotlin.jvm.functions.Function1;

/**
 * Applies enabled to target. mode fixes the type target is cast to, so a mismatched target makes
 * run throw ClassCastException.
 */
public final class DeferredInvoker implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean enabled;

    public DeferredInvoker(Object target, boolean enabled, int mode) {
        this.mode = mode;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        int i = this.mode;
        boolean z = this.enabled;
        Object obj = this.target;
        switch (i) {
            // Mode 0 expects a Function1; no other mode is created.
            case 0:
                ((Function1) obj).invoke(z);
                break;
        }
    }
}
