package app.ui;

import app.device.DmsResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.nornenor.endpointliteplus.activities.SplashActivity;

/**
 * Action 0 stores the result and shows the startup dialogs at once; any other action also sets
 * resultReceived and stores the result.
 */
public final class SplashResultAction implements Function1 {
    public final int action;
    public final SplashActivity activity;

    public SplashResultAction(int action, SplashActivity splashActivity) {
        this.action = action;
        this.activity = splashActivity;
    }

    @Override
    public final Object invoke(Object result) {
        Unit unit = Unit.INSTANCE;
        int action = this.action;
        SplashActivity splashActivity = this.activity;
        switch (action) {
            case 0: {
                DmsResult dmsResult = (DmsResult) result;
                Intrinsics.checkNotNullParameter(dmsResult, "result");
                splashActivity.licenceInfo = dmsResult;
                splashActivity.showStartupDialogs();
                return unit;
            }
            default: {
                DmsResult dmsResult = (DmsResult) result;
                Intrinsics.checkNotNullParameter(dmsResult, "result");
                splashActivity.resultReceived = true;
                splashActivity.licenceInfo = dmsResult;
                // Until the progress is done, the result is only stored and no dialog opens
                // here.
                if (splashActivity.progressDone) {
                    splashActivity.showStartupDialogs();
                }
                return unit;
            }
        }
    }
}
