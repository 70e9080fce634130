/*
 * Runs a connection test from the settings screen using the values currently typed, not the saved
 * ones. On click it disables the test button and relabels it, then reads each network field with
 * trimming and defaults. It builds a separate AppSettings that copies every other value from the
 * current settings but swaps in those fields. It then starts NetworkCheckTask on a new thread with
 * that copy, the activity and the button. The settings object held here is not changed.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nornenor.endpointliteplus.activities.SettingsActivity;

import app.device.NetworkCheckTask;
import app.export.AppSettings;
import kotlin.text.StringsKt;

public final class SettingsTestClickListener implements View.OnClickListener {

    public final Button testButton;
    /**
     * Current settings, from which every value other than the seven network fields is copied
     * unchanged into the test copy.
     */
    public final AppSettings settings;
    public final EditText hostField;
    public final EditText shareField;
    public final EditText userField;
    public final EditText passwordField;
    public final EditText workgroupField;
    public final EditText syncFolderField;
    public final EditText lookupFolderField;
    public final SettingsActivity settingsActivity;

    public SettingsTestClickListener(Button testButton,
                              AppSettings settings,
                              EditText hostField,
                              EditText shareField,
                              EditText userField,
                              EditText passwordField,
                              EditText workgroupField,
                              EditText syncFolderField,
                              EditText lookupFolderField,
                              SettingsActivity settingsActivity) {
        this.testButton = testButton;
        this.settings = settings;
        this.hostField = hostField;
        this.shareField = shareField;
        this.userField = userField;
        this.passwordField = passwordField;
        this.workgroupField = workgroupField;
        this.syncFolderField = syncFolderField;
        this.lookupFolderField = lookupFolderField;
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        Button testButton = this.testButton;

        // The button is disabled before any work, so further taps do nothing while the test is
        // pending. Nothing in this class enables it again.
        testButton.setEnabled(false);
        testButton.setText("Testing...");

        EditText hostFieldTmp = this.hostField;
        // A null field gives an empty string; otherwise the text is trimmed, so "  nas01  "
        // becomes "nas01". Share and username follow the same rule.
        String host = (hostFieldTmp != null &&
                (hostFieldTmp.getText()) != null &&
                (hostFieldTmp.getText().toString()) != null &&
                (StringsKt.trim(hostFieldTmp.getText().toString()) != null)) ?
                (StringsKt.trim(hostFieldTmp.getText().toString()).toString()) : "";

        EditText shareFieldTmp = this.shareField;
        String share = (shareFieldTmp != null &&
                (shareFieldTmp.getText()) != null &&
                (shareFieldTmp.getText().toString()) != null &&
                (StringsKt.trim(shareFieldTmp.getText().toString()) != null)) ?
                (StringsKt.trim(shareFieldTmp.getText().toString()).toString()) : "";

        EditText userFieldTmp = this.userField;
        String username = (userFieldTmp != null &&
                (userFieldTmp.getText()) != null &&
                (userFieldTmp.getText().toString()) != null &&
                (StringsKt.trim(userFieldTmp.getText().toString()) != null)) ?
                (StringsKt.trim(userFieldTmp.getText().toString()).toString()) : "";

        EditText passwordFieldTmp = this.passwordField;
        // The password is read without trimming, so leading or trailing spaces stay part of it. A
        // null field gives an empty string.
        String password = (passwordFieldTmp != null &&
                (passwordFieldTmp.getText()) != null &&
                (passwordFieldTmp.getText().toString()) != null) ?
                (passwordFieldTmp.getText().toString()) : "";

        EditText workgroupFieldTmp = this.workgroupField;
        String workgroup;
        // Workgroup falls back to WORKGROUP both when the field is null and when its trimmed text
        // is empty. For example, three spaces trim to an empty string, which is blank and becomes
        // WORKGROUP.
        if(workgroupFieldTmp != null &&
                (workgroupFieldTmp.getText()) != null &&
                (workgroupFieldTmp.getText().toString()) != null &&
                (StringsKt.trim(workgroupFieldTmp.getText().toString()) != null)) {
            workgroup = (StringsKt.trim(workgroupFieldTmp.getText().toString()).toString());
            if (StringsKt.isBlank(workgroup)) {
                 workgroup = "WORKGROUP";
            }
        } else {
            workgroup = "WORKGROUP";
        }

        EditText syncFolderFieldTmp = this.syncFolderField;
        String syncFolder;
        // Same default rule as the workgroup: a null or blank field yields WMS_Sync.
        if(syncFolderFieldTmp != null &&
                (syncFolderFieldTmp.getText()) != null &&
                (syncFolderFieldTmp.getText().toString()) != null &&
                (StringsKt.trim(syncFolderFieldTmp.getText().toString()) != null)) {
            syncFolder = (StringsKt.trim(syncFolderFieldTmp.getText().toString()).toString());
            if (StringsKt.isBlank(syncFolder)) {
                syncFolder = "WMS_Sync";
            }
        } else {
            syncFolder = "WMS_Sync";
        }

        EditText lookupFolderFieldTmp = this.lookupFolderField;
        String lookupFolder;
        // A null or blank field yields WMS_Lookup, again matching the workgroup rule.
        if(lookupFolderFieldTmp != null &&
                (lookupFolderFieldTmp.getText()) != null &&
                (lookupFolderFieldTmp.getText().toString()) != null &&
                (StringsKt.trim(lookupFolderFieldTmp.getText().toString()) != null)) {
            lookupFolder = (StringsKt.trim(lookupFolderFieldTmp.getText().toString()).toString());
            if (StringsKt.isBlank(lookupFolder)) {
                lookupFolder = "WMS_Lookup";
            }
        } else {
            lookupFolder = "WMS_Lookup";
        }

        // Arguments are positional, so their order must match the AppSettings constructor. Host,
        // share, username, password, workgroup, syncFolder and lookupFolder are the only ones not
        // taken from the current settings.
        AppSettings testSettings = new AppSettings(
                this.settings.terminalNumber, this.settings.userName, this.settings.userId,
                this.settings.password, this.settings.adminPassword, this.settings.licenseKey,
                this.settings.licenceApiUrl, this.settings.shareMethod, this.settings.shareEmail,
                this.settings.ftpHost, this.settings.ftpPort, this.settings.ftpUser,
                this.settings.ftpPassword, this.settings.ftpPath, this.settings.apiBaseUrl,
                this.settings.apiKey, host, share, username, password, workgroup, syncFolder, lookupFolder,
                this.settings.showSplashScreen, this.settings.scanPromptFontSize
                );
        // The network check runs on a new background thread, so it does not block the UI thread
        // that handled the click.
        new Thread(new NetworkCheckTask(testSettings, this.settingsActivity, testButton, 4)).start();
    }
}
