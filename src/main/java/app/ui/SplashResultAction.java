package app.ui;

import app.device.DmsResult;

import com.nornenor.endpointliteplus.activities.SplashActivity;

/**
 * Action 0 stores the result and shows the startup dialogs at once; any other action also sets
 * isNavigating and stores the result.
 */
public final class SplashResultAction implements j0.l_2 {
    public final int action;
    public final SplashActivity activity;

    public SplashResultAction(SplashActivity splashActivity, int action) {
        this.action = action;
        this.activity = splashActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        y.i_2 unit = y.i_2.a;
        int action = this.action;
        SplashActivity splashActivity = this.activity;
        switch (action) {
            case 0: {
                DmsResult dmsResult = (DmsResult) obj;
                int defaultValue = SplashActivity.DEFAULT_VALUE;
                h0.b.k(dmsResult, "result");
                splashActivity.licenceInfo = dmsResult;
                splashActivity.showStartupDialogs();
                return unit;
            }
            default: {
                DmsResult dmsResult = (DmsResult) obj;
                int defaultValue = SplashActivity.DEFAULT_VALUE;
                h0.b.k(dmsResult, "result");
                splashActivity.isNavigating = true;
                splashActivity.licenceInfo = dmsResult;
                // Until the notice has been shown, the result is only stored and no dialog opens
                // here.
                if (splashActivity.hasShownNotice) {
                    splashActivity.showStartupDialogs();
                }
                return unit;
            }
        }
    }
}
