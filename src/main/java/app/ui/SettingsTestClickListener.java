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
    public final AppSettings settings;
    public final EditText serverField;
    public final EditText portField;
    public final EditText userField;
    public final EditText passwordField;
    public final EditText workgroupField;
    public final EditText shareNameField;
    public final EditText lookupNameField;
    public final SettingsActivity settingsActivity;

    public SettingsTestClickListener(Button testButton,
                              AppSettings settings,
                              EditText serverField,
                              EditText portField,
                              EditText userField,
                              EditText passwordField,
                              EditText workgroupField,
                              EditText shareNameField,
                              EditText lookupNameField,
                              SettingsActivity settingsActivity) {
        this.testButton = testButton;
        this.settings = settings;
        this.serverField = serverField;
        this.portField = portField;
        this.userField = userField;
        this.passwordField = passwordField;
        this.workgroupField = workgroupField;
        this.shareNameField = shareNameField;
        this.lookupNameField = lookupNameField;
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        final int DEFAULT_VALUE = SettingsActivity.DEFAULT_VALUE;

        Button testButton = this.testButton;

        testButton.setEnabled(false);
        testButton.setText("Testing...");

        EditText serverFieldTmp = this.serverField;
        String server = (serverFieldTmp != null &&
                (serverFieldTmp.getText()) != null &&
                (serverFieldTmp.getText().toString()) != null &&
                (StringsKt.trim(serverFieldTmp.getText().toString()) != null)) ?
                (StringsKt.trim(serverFieldTmp.getText().toString()).toString()) : "";

        EditText portFieldTmp = this.portField;
        String port = (portFieldTmp != null &&
                (portFieldTmp.getText()) != null &&
                (portFieldTmp.getText().toString()) != null &&
                (StringsKt.trim(portFieldTmp.getText().toString()) != null)) ?
                (StringsKt.trim(portFieldTmp.getText().toString()).toString()) : "";

        EditText userFieldTmp = this.userField;
        String username = (userFieldTmp != null &&
                (userFieldTmp.getText()) != null &&
                (userFieldTmp.getText().toString()) != null &&
                (StringsKt.trim(userFieldTmp.getText().toString()) != null)) ?
                (StringsKt.trim(userFieldTmp.getText().toString()).toString()) : "";

        EditText passwordFieldTmp = this.passwordField;
        String password = (passwordFieldTmp != null &&
                (passwordFieldTmp.getText()) != null &&
                (passwordFieldTmp.getText().toString()) != null) ?
                (passwordFieldTmp.getText().toString()) : "";

        EditText workgroupFieldTmp = this.workgroupField;
        String workgroup;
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

        EditText shareNameFieldTmp = this.shareNameField;
        String shareName;
        if(shareNameFieldTmp != null &&
                (shareNameFieldTmp.getText()) != null &&
                (shareNameFieldTmp.getText().toString()) != null &&
                (StringsKt.trim(shareNameFieldTmp.getText().toString()) != null)) {
            shareName = (StringsKt.trim(shareNameFieldTmp.getText().toString()).toString());
            if (StringsKt.isBlank(shareName)) {
                shareName = "WMS_Sync";
            }
        } else {
            shareName = "WMS_Sync";
        }

        EditText lookupNameFieldTmp = this.lookupNameField;
        String lookupName;
        if(lookupNameFieldTmp != null &&
                (lookupNameFieldTmp.getText()) != null &&
                (lookupNameFieldTmp.getText().toString()) != null &&
                (StringsKt.trim(lookupNameFieldTmp.getText().toString()) != null)) {
            lookupName = (StringsKt.trim(lookupNameFieldTmp.getText().toString()).toString());
            if (StringsKt.isBlank(lookupName)) {
                lookupName = "WMS_Lookup";
            }
        } else {
            lookupName = "WMS_Lookup";
        }

        AppSettings testSettings = new AppSettings(
                this.settings.terminalNumber, this.settings.userName, this.settings.userId,
                this.settings.password, this.settings.adminPassword, this.settings.licenseKey,
                this.settings.licenceApiUrl, this.settings.shareMethod, this.settings.shareEmail,
                this.settings.ftpHost, this.settings.ftpPort, this.settings.ftpUser,
                this.settings.ftpPassword, this.settings.ftpPath, this.settings.apiBaseUrl,
                this.settings.apiKey, server, port, username, password, workgroup, shareName, lookupName,
                this.settings.showSplashScreen, this.settings.scanPromptFontSize
                );
        new Thread(new NetworkCheckTask(testSettings, this.settingsActivity, testButton, 4)).start();
    }
}
