package app.ui;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import com.nornenor.endpointliteplus.activities.SettingsActivity;

import app.device.AppState;
import app.export.AppSettings;
import app.storage.FileUtils;
import kotlin.text.StringsKt;

import java.util.List;

/**
 * Save handler for the settings screen. It copies every field into the passed AppSettings,
 * persists it, publishes it to AppState and closes. Several field names differ from what they
 * feed: deviceIdEdit is the share email, stationEdit the FTP host, maxEdit the FTP port, hostEdit
 * the FTP user, portEdit the FTP password and userEdit the FTP path.
 */
public final class SettingsSaveListener implements View.OnClickListener {

    public final AppSettings settings;
    public final EditText nameEdit;
    public final EditText codeEdit;
    public final EditText terminalIdEdit;
    public final EditText pinEdit;
    public final EditText passwordEdit;
    public final EditText licenseKeyEdit;
    public final EditText serverUrlEdit;
    public final List choices;
    public final Spinner choiceSpinner;
    public final EditText deviceIdEdit;
    public final EditText stationEdit;
    public final EditText maxEdit;
    public final EditText hostEdit;
    public final EditText portEdit;
    public final EditText userEdit;
    public final EditText extraEdit1;
    public final EditText extraEdit2;
    public final EditText extraEdit3;
    public final EditText extraEdit4;
    public final EditText extraEdit5;
    public final EditText extraEdit6;
    public final EditText workgroupEdit;
    public final EditText syncPathEdit;
    public final EditText lookupPathEdit;
    public final Switch enabledSwitch;
    public final int[] timeoutValues;
    public final SeekBar timeoutSeekBar;
    public final SettingsActivity activity;

    @Override
    public final void onClick(View v) {
        int defaultValue = SettingsActivity.DEFAULT_VALUE;
        // The passed object is changed in place. It is the same instance that is saved and put
        // into AppState below.
        AppSettings appSettings = settings;
        appSettings.setUserName(StringsKt.trim(nameEdit.getText().toString()).toString());
        appSettings.setUserId(StringsKt.trim(codeEdit.getText().toString()).toString());

        String tid = StringsKt.trim(terminalIdEdit.getText().toString()).toString();
        // The terminal number, licence URL and FTP port fall back to built-in values when the
        // p0.i_2.Y check on the entry passes; a blank PIN or admin password keeps the current one.
        appSettings.setTerminalNumber(StringsKt.isBlank(tid) ? "T001" : tid);

        // Password fields are stored as typed, without the p0.i_2.h0 pass that the other text
        // fields get.
        String rawPin = pinEdit.getText().toString();
        appSettings.setPassword(StringsKt.isBlank(rawPin) ? appSettings.password : rawPin);

        String rawAdmin = passwordEdit.getText().toString();
        appSettings.setAdminPassword(StringsKt.isBlank(rawAdmin) ? appSettings.adminPassword : rawAdmin);

        appSettings.setLicenseKey(StringsKt.trim(licenseKeyEdit.getText().toString()).toString());

        String rawUrl = StringsKt.trim(serverUrlEdit.getText().toString()).toString();
        appSettings.setLicenceApiUrl(StringsKt.isBlank(rawUrl)
                ? "https://license.example/api/license"
                : rawUrl);

        // choices must line up with the spinner's entries. A position of -1 (nothing selected) or
        // one past the end throws.
        appSettings.setShareMethod((String) choices.get(choiceSpinner.getSelectedItemPosition()));
        appSettings.setShareEmail(StringsKt.trim(deviceIdEdit.getText().toString()).toString());
        appSettings.setFtpHost(StringsKt.trim(stationEdit.getText().toString()).toString());
        appSettings.setFtpPort(
                StringsKt.isBlank(StringsKt.trim(maxEdit.getText().toString()).toString()) ? "21" :
                        StringsKt.trim(maxEdit.getText().toString()).toString());
        appSettings.setFtpUser(StringsKt.trim(hostEdit.getText().toString()).toString());
        appSettings.setFtpPassword(portEdit.getText().toString());
        appSettings.setFtpPath(StringsKt.trim(userEdit.getText().toString()).toString());
        appSettings.setApiBaseUrl(StringsKt.trim(extraEdit1.getText().toString()).toString());
        appSettings.setApiKey(StringsKt.trim(extraEdit2.getText().toString()).toString());

        // The SMB views may be null. A missing view or text leaves the value empty.
        String smbHostVal = "";
        if (extraEdit3 != null) {
            Editable e = extraEdit3.getText();
            if (e != null) {
                smbHostVal = StringsKt.trim(e.toString()).toString();
            }
        }
        appSettings.setSmbHost(smbHostVal);

        String smbShareVal = "";
        if (extraEdit4 != null) {
            Editable e = extraEdit4.getText();
            if (e != null) {
                smbShareVal = StringsKt.trim(e.toString()).toString();
            }
        }
        appSettings.setSmbShare(smbShareVal);

        String smbUserVal = "";
        if (extraEdit5 != null) {
            Editable e = extraEdit5.getText();
            if (e != null) {
                smbUserVal = StringsKt.trim(e.toString()).toString();
            }
        }
        appSettings.setSmbUser(smbUserVal);

        String smbPassVal = "";
        if (extraEdit6 != null) {
            Editable e = extraEdit6.getText();
            if (e != null) {
                smbPassVal = e.toString();
            }
        }
        appSettings.setSmbPassword(smbPassVal);

        // The SMB domain and both folders keep their defaults when the view or text is missing or
        // the entry fails the p0.i_2.Y check.
        String smbDomainVal = "WORKGROUP";
        if (workgroupEdit != null) {
            Editable e = workgroupEdit.getText();
            if (e != null) {
                String str = StringsKt.trim(e.toString()).toString();
                if (str != null && !StringsKt.isBlank(str)) {
                    smbDomainVal = str;
                }
            }
        }
        appSettings.setSmbDomain(smbDomainVal);

        String smbSyncVal = "WMS_Sync";
        if (syncPathEdit != null) {
            Editable e = syncPathEdit.getText();
            if (e != null) {
                String str = StringsKt.trim(e.toString()).toString();
                if (str != null && !StringsKt.isBlank(str)) {
                    smbSyncVal = str;
                }
            }
        }
        appSettings.setSmbSyncFolder(smbSyncVal);

        String smbLookupVal = "WMS_Lookup";
        if (lookupPathEdit != null) {
            Editable e = lookupPathEdit.getText();
            if (e != null) {
                String str = StringsKt.trim(e.toString()).toString();
                if (str != null && !StringsKt.isBlank(str)) {
                    smbLookupVal = str;
                }
            }
        }
        appSettings.setSmbLookupFolder(smbLookupVal);

        appSettings.setShowSplashScreen(enabledSwitch.isChecked());
        // The seek bar's progress indexes timeoutValues directly, so its max must not exceed
        // timeoutValues.length - 1. The picked value is stored as the scan prompt font size.
        appSettings.setScanPromptFontSize(timeoutValues[timeoutSeekBar.getProgress()]);

        SettingsActivity activity = this.activity;
        // Saving comes first. If save throws, AppState is not updated and the screen stays open.
        FileUtils.save(activity, appSettings);
        AppState.settings = appSettings;
        Toast.makeText(activity, "Settings saved", 0).show();
        activity.finish();
    }

    public SettingsSaveListener(AppSettings settings, EditText nameEdit, EditText codeEdit,
                         EditText terminalIdEdit, EditText pinEdit, EditText passwordEdit,
                         EditText licenseKeyEdit, EditText serverUrlEdit,
                         List choices, Spinner choiceSpinner,
                         EditText deviceIdEdit, EditText stationEdit,
                         EditText maxEdit, EditText hostEdit, EditText portEdit, EditText userEdit,
                         EditText extraEdit1, EditText extraEdit2, EditText extraEdit3,
                         EditText extraEdit4, EditText extraEdit5, EditText extraEdit6,
                         EditText workgroupEdit, EditText syncPathEdit, EditText lookupPathEdit,
                         Switch enabledSwitch, int[] timeoutValues, SeekBar timeoutSeekBar,
                         SettingsActivity activity) {
        this.settings = settings;
        this.nameEdit = nameEdit;
        this.codeEdit = codeEdit;
        this.terminalIdEdit = terminalIdEdit;
        this.pinEdit = pinEdit;
        this.passwordEdit = passwordEdit;
        this.licenseKeyEdit = licenseKeyEdit;
        this.serverUrlEdit = serverUrlEdit;
        this.choices = choices;
        this.choiceSpinner = choiceSpinner;
        this.deviceIdEdit = deviceIdEdit;
        this.stationEdit = stationEdit;
        this.maxEdit = maxEdit;
        this.hostEdit = hostEdit;
        this.portEdit = portEdit;
        this.userEdit = userEdit;
        this.extraEdit1 = extraEdit1;
        this.extraEdit2 = extraEdit2;
        this.extraEdit3 = extraEdit3;
        this.extraEdit4 = extraEdit4;
        this.extraEdit5 = extraEdit5;
        this.extraEdit6 = extraEdit6;
        this.workgroupEdit = workgroupEdit;
        this.syncPathEdit = syncPathEdit;
        this.lookupPathEdit = lookupPathEdit;
        this.enabledSwitch = enabledSwitch;
        this.timeoutValues = timeoutValues;
        this.timeoutSeekBar = timeoutSeekBar;
        this.activity = activity;
    }
}
