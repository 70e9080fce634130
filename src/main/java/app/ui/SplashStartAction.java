package app.ui;

import com.nornenor.endpointliteplus.activities.SplashActivity;

/**
 * Action 0 moves the splash screen on and returns y.i_2.a; any other action returns the target
 * unchanged.
 */
public final class SplashStartAction implements j0.a_2 {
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
                int defaultValue = SplashActivity.DEFAULT_VALUE;
                ((SplashActivity) target).navigateNext();
                return y.i_2.a;
            default:
                return target;
        }
    }
}
