/*
 * Handles main-screen dialog buttons, choosing behaviour by the action code fixed at construction
 * rather than by which button was pressed.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.nornenor.endpointliteplus.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int action = this.action;
        MainActivity mainActivity = this.activity;
        switch (action) {
            // Both message keys are cleared together in one asynchronous apply, and the activity
            // stays open.
            case 0: {
                Intrinsics.checkNotNullParameter(mainActivity, "ctx");
                // Dismisses the stored DMS message
                mainActivity.getSharedPreferences("dms_state", Context.MODE_PRIVATE).edit().remove("dms_message").remove("dms_message_title").apply();
                return;
            }
            // Any action other than 0 closes the activity, whatever button index arrives.
            default: {
                Intrinsics.checkNotNullParameter(dialog, "<unused var>");
                mainActivity.finish();
                return;
            }
        }
    }
}
