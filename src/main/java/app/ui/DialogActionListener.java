package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.nornenor.endpointliteplus.R;
import com.nornenor.endpointliteplus.activities.LicenseActivity;
import com.nornenor.endpointliteplus.activities.MainActivity;
import com.nornenor.endpointliteplus.activities.ProgrammingActivity;

import app.device.AppState;
import app.device.RestoreResult;
import app.storage.FileUtils;
import backup.BackupManager;

import kotlin.Result;
import kotlin.jvm.functions.Function0;

/**
 * Dialog button handler shared by several screens. The mode fixes the type target must have: 0
 * LicenseActivity, 1 ProgrammingActivity, anything else Function0. A mismatched target throws
 * ClassCastException.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object restoreData = null;
        Throwable restoreError;
        switch (mode) {
            case 0: {
                /* LicenseActivity: OK leaves the licence screen */
                LicenseActivity activity = (LicenseActivity) target;
                // SettingsNavListener sets from_settings, and in that case finishing returns to
                // settings. Otherwise MainActivity is started first and the licence screen is
                // finished, so Back does not return to it.
                if (activity.getIntent().getBooleanExtra("from_settings", false)) {
                    activity.finish();
                } else {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
                break;
            }

            case 1: {
                /* ProgrammingActivity: restore from backup */
                ProgrammingActivity activity = (ProgrammingActivity) target;
                restoreData = BackupManager.restoreBackup(activity);
                if (!(restoreData instanceof Result.Failure)) {
                    // Any result that is not a Result.Failure must be a RestoreResult.
                    RestoreResult result = (RestoreResult) restoreData;
                    // Reload the settings so the in-memory copy matches the restored backup
                    // AppState.settings is replaced before the list and the backup info are
                    // refreshed.
                    AppState.settings = FileUtils.loadSettings(activity);
                    activity.reloadList();
                    activity.refreshBackupInfo();
                    new AlertDialog.Builder(activity, R.style.Theme_EndPointLitePlus_Dialog).setTitle(
                                    "Restore Complete \u2705")
                            .setMessage("Restored " + result.workflowCount + " workflow(s) " +
                                    "and all settings.\n\nSaved: " + result.savedAt)
                            .setPositiveButton("OK", null).show();
                }
                // This is checked apart from the success branch. A non-null Throwable shows the
                // failure instead of the summary.
                restoreError = restoreData instanceof Result.Failure ? ((Result.Failure) restoreData).exception : null;
                if (restoreError != null) {
                    new AlertDialog.Builder(activity, R.style.Theme_EndPointLitePlus_Dialog).setTitle(
                                    "Restore Failed")
                            .setMessage("Could not restore backup:\n" + restoreError.getMessage())
                            .setPositiveButton("OK", null).show();
                }
                break;
            }

            default: {
                Function0 action = (Function0) target;
                action.invoke();
                break;
            }
        }
    }

    public DialogActionListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
