package app.device;

import android.view.View;

import com.google.android.material.internal.ViewUtils;
import com.journeyapps.barcodescanner.camera.CameraInstance;

import app.functions.Function1;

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
            // Mode 0 expects a Function1, mode 1 a View, and any other value a CameraInstance.
            case 0:
                ((Function1) obj).invoke(z);
                break;
            case 1:
                ViewUtils.a((View) obj, z);
                break;
            default:
                CameraInstance.c((CameraInstance) obj, z);
                break;
        }
    }
}
