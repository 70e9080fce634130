/*
 * Handles the two backup buttons on the settings screen, chosen by mode: 0 writes a backup now,
 * and any other value starts a restore. The backup path calls BackupManager.createBackup. On
 * success it refreshes the status text through SettingsActivity.updateBackupInfo and reports the
 * file name and the workflow count; on failure it shows the error's message. The restore path only
 * asks for confirmation. It shows the summary read from the backup and attaches a
 * DialogClickListener, built with mode 2, the activity and the same status text, to the Restore
 * button, while Cancel just closes.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nornenor.endpointliteplus.R;
import com.nornenor.endpointliteplus.activities.SettingsActivity;

import java.io.File;

import app.storage.FileUtils;
import backup.BackupManager;

import kotlin.Result;

public final class BackupButtonListener implements View.OnClickListener {

    public final int mode;
    public final SettingsActivity activity;
    public final TextView statusText;

    @Override
    public final void onClick(View view) {
        Object backupResult = null;

        switch (mode) {
            case 0:
                /* Backup Now */
                // The result is a Result.Failure or a File. Any other type fails the cast below with
                // ClassCastException.
                backupResult = BackupManager.createBackup(activity);
                if (!(backupResult instanceof Result.Failure)) {
                    File file = (File) backupResult;
                    SettingsActivity.updateBackupInfo(activity, statusText);
                    // The workflow count in the message is read again from storage through
                    // FileUtils.loadWorkflows, not taken from the backup result.
                    new AlertDialog.Builder(activity, R.style.Theme_EndPointLitePlus_Dialog).setTitle(
                                    "Backup Saved")
                            .setMessage("All settings and " + FileUtils.loadWorkflows(activity).size() + " " +
                                    "workflow(s) backed up to:\n\n" + file.getName())
                            .setPositiveButton("OK", null).show();
                }
                // Both checks run in turn: on success backupError is null and the failure dialog
                // is skipped, and on failure the success block above was skipped.
                Throwable backupError = backupResult instanceof Result.Failure ? ((Result.Failure) backupResult).exception : null;
                if (backupError != null) {
                    new AlertDialog.Builder(activity, R.style.Theme_EndPointLitePlus_Dialog).setTitle(
                                    "Backup Failed")
                            .setMessage("Could not save backup:\n" + backupError.getMessage())
                            .setPositiveButton("OK", null).show();
                }
                break;

            default:
                /* Restore */
                String preview = BackupManager.readBackupSummary(activity);
                // A null summary is taken as no backup to restore, so no restore is offered.
                if (preview == null) {
                    new AlertDialog.Builder(activity, R.style.Theme_EndPointLitePlus_Dialog).setTitle(
                                    "No Backup Found")
                            .setMessage("No backup file found.\n\nCreate a backup first using Backup Now.")
                            .setPositiveButton("OK", null).show();
                } else {
                    new AlertDialog.Builder(activity, R.style.Theme_EndPointLitePlus_Dialog).setTitle(
                                    "Restore from Backup?")
                            .setMessage(preview + "\n\nThis will replace ALL current settings" +
                                    " and workflows.\n\nContinue?")
                            .setPositiveButton("Restore", new DialogClickListener(2, activity, statusText))
                            .setNegativeButton("Cancel", null)
                            .show();
                }
                break;
        }
    }

    public BackupButtonListener(SettingsActivity activity, TextView statusText, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.statusText = statusText;
    }
}
