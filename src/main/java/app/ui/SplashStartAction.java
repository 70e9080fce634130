package app.ui;

import com.nornenor.endpointliteplus.activities.SplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Action 0 moves the splash screen on and returns Unit.INSTANCE; any other action returns the target
 * unchanged.
 */
public final class SplashStartAction implements Function0 {
    public final int action;
    public final Object target;

    public SplashStartAction(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                ((SplashActivity) target).navigateNext();
                return Unit.INSTANCE;
            default:
                return target;
        }
    }
}
