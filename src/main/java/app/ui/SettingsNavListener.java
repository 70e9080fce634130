/*
 * Handles two navigation buttons on the settings screen, chosen by mode: 0 opens the licence
 * screen with the from_settings extra set to true, and any other value closes the settings
 * activity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.nornenor.endpointliteplus.activities.LicenseActivity;
import com.nornenor.endpointliteplus.activities.SettingsActivity;

public final class SettingsNavListener implements View.OnClickListener {

    public final int mode;
    public final SettingsActivity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                /* Open the licence screen */
                Intent intent = new Intent(activity, LicenseActivity.class);
                // When OK is pressed on the licence screen, this extra makes it just finish and
                // return here instead of starting the main screen.
                intent.putExtra("from_settings", true);
                activity.startActivity(intent);
                break;

            default:
                /* Close */
                activity.finish();
                break;
        }
    }

    public SettingsNavListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
