/*
 * Closes the licence screen when clicked. Both branches of the mode switch call finish, so the
 * mode value does not change the outcome.
 */
package app.ui;

import android.view.View;

import com.nornenor.endpointliteplus.activities.LicenseActivity;

public final class FinishClickListener implements View.OnClickListener {

    public final int mode;
    public final LicenseActivity activity;


    public FinishClickListener(LicenseActivity activity, int mode) {

        this.mode = mode;
        this.activity = activity;

    }

    @Override
    public void onClick(View it) {

        switch (mode) {

            case 0: {

                int defaultMode = LicenseActivity.DEFAULT_MODE;
                // finish ends this activity only; any screen beneath it is shown again.
                activity.finish();
                return;
            }

            default: {

                int defaultMode = LicenseActivity.DEFAULT_MODE;
                activity.finish();
                return;
            }

        }

    }

}
