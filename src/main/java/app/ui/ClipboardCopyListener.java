/*
 * Long-press handler on the licence screen that copies text to the clipboard and confirms with a
 * short toast. Mode 0 copies the app display name from string resources, and any other mode copies
 * a fixed version string. Both branches return true, which consumes the long press so no click
 * follows.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.nornenor.endpointliteplus.R;
import com.nornenor.endpointliteplus.activities.LicenseActivity;

public final class ClipboardCopyListener implements View.OnLongClickListener {

    public final int mode;
    public final LicenseActivity activity;


    public ClipboardCopyListener(LicenseActivity activity, int mode) {

        this.mode = mode;
        this.activity = activity;

    }

    @Override
    public boolean onLongClick(View it) {

        Context context = activity;

        switch (mode) {

            case 0: {

                int defaultMode = LicenseActivity.DEFAULT_MODE;
                // getSystemService can return null; the copy is then skipped but the toast still
                // appears.
                ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
                if (clipboard != null) {
                    int nameRes = R.string.app_display_name;
                    // The label "app_name" only describes the clip; the pasted text is the
                    // resolved string resource.
                    clipboard.setPrimaryClip(ClipData.newPlainText("app_name", context.getString(nameRes)));
                }
                CharSequence message = "App name copied to clipboard";
                int duration = 0;
                Toast.makeText(context, message, duration).show();
                return true;
            }

            default: {

                int defaultMode = LicenseActivity.DEFAULT_MODE;
                ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
                if (clipboard != null) {
                    // The version text is a literal here and is not read from the installed
                    // package.
                    clipboard.setPrimaryClip(ClipData.newPlainText("version", "v01"));
                }
                CharSequence message = "Version copied to clipboard";
                int duration = 0;
                Toast.makeText(context, message, duration).show();
                return true;
            }
        }

    }
}
