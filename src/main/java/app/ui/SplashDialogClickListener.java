/*
 * Handles every button in the splash screen's startup dialogs, with action choosing the behaviour.
 * Action 0 opens an email draft whose subject includes the device id. Action 1 restores a backup
 * and either confirms it with a dialog or falls through to the main screen. Actions 2 and 3 both
 * go straight to MainActivity. Each path that leaves the splash also finishes it, so Back does not
 * return to the splash.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.nornenor.endpointliteplus.R;
import com.nornenor.endpointliteplus.activities.MainActivity;
import com.nornenor.endpointliteplus.activities.SplashActivity;

import app.device.AppState;
import app.device.LicenceManager;
import app.device.RestoreResult;

import app.storage.FileUtils;
import backup.BackupManager;
import kotlin.Result;

public final class SplashDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SplashActivity activity;

    public SplashDialogClickListener(SplashActivity splashActivity, int action) {
        this.action = action;
        this.activity = splashActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        SplashActivity splashActivity = this.activity;
        switch (this.action) {
            case 0:
                try {
                    // The device id is appended to an already URL-encoded subject.
                    splashActivity.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse("mailto:support@vendor.example?subject=Device%20Disabled%20-%20" + LicenceManager.getDeviceId(splashActivity))));
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 1:
                // The result is either a Result.Failure wrapper or the RestoreResult itself, so it
                // is checked by type before casting.
                Object result = BackupManager.restoreBackup(splashActivity);
                // A result that is not a Result.Failure is cast to RestoreResult. Settings are then
                // reloaded from storage, and a completion dialog is shown whose button uses action
                // 3.
                if (!(result instanceof Result.Failure)) {
                    RestoreResult restoreResult = (RestoreResult) result;
                    // Settings are reloaded into the shared AppState so the restored values are in
                    // effect before MainActivity opens.
                    AppState.settings = FileUtils.loadSettings(splashActivity);
                    // Example: workflowCount 3 gives "3 workflow(s) and all settings restored."
                    // The dialog cannot be cancelled, so the only way on is Continue.
                    new AlertDialog.Builder(splashActivity, R.style.Theme_EndPointLitePlus_Dialog).setTitle("Restore Complete ✅").setMessage(restoreResult.workflowCount + " workflow(s) and all settings restored.").setPositiveButton("Continue", new SplashDialogClickListener(splashActivity, 3)).setCancelable(false).show();
                }
                // On a failure the splash tells why and moves straight to MainActivity.
                if (result instanceof Result.Failure) {
                    Toast.makeText(splashActivity, "Could not restore backup:\n" + ((Result.Failure) result).exception.getMessage(), Toast.LENGTH_LONG).show();
                    splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                    splashActivity.finish();
                    return;
                }
                return;
            case 2:
                // finish() after starting MainActivity removes the splash from the back stack.
                splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                splashActivity.finish();
                return;
            default:
                // Action 3 and any other value reach here, including the Continue button after a
                // successful restore.
                splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                splashActivity.finish();
                return;
        }
    }
}
