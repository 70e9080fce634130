/*
 * Collects the settings form into the shared AppSettings instance on a save click, applying a
 * default for each field that has one. It then writes the object through FileUtils.save, assigns
 * it to AppState.settings and closes the screen. The constructor only stores the views, the
 * settings object, the share-method list and the font-size table; every view is read at click
 * time. The SMB views may be null, in which case their fields fall back to empty text or their
 * defaults instead of throwing.
 */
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
 * persists it, publishes it to AppState and closes.
 */
public final class SettingsSaveListener implements View.OnClickListener {

    /**
     * Edited in place: this same object gets every setter call and is then saved and published, so
     * whoever passed it in sees the changes.
     */
    public final AppSettings settings;
    public final EditText userNameEdit;
    public final EditText userIdEdit;
    public final EditText terminalIdEdit;
    public final EditText passwordEdit;
    public final EditText adminPasswordEdit;
    public final EditText licenseKeyEdit;
    public final EditText serverUrlEdit;
    /**
     * Share-method names in spinner order; the string at the selected position is stored as the
     * share method.
     */
    public final List shareMethods;
    public final Spinner shareMethodSpinner;
    public final EditText shareEmailEdit;
    public final EditText ftpHostEdit;
    public final EditText ftpPortEdit;
    public final EditText ftpUserEdit;
    public final EditText ftpPasswordEdit;
    public final EditText ftpPathEdit;
    public final EditText apiUrlEdit;
    public final EditText apiKeyEdit;
    /**
     * The SMB views are the only ones checked for null in onClick, so the other views must be
     * non-null.
     */
    public final EditText smbHostEdit;
    public final EditText smbShareEdit;
    public final EditText smbUserEdit;
    public final EditText smbPasswordEdit;
    public final EditText smbDomainEdit;
    public final EditText smbSyncFolderEdit;
    public final EditText smbLookupFolderEdit;
    public final Switch splashSwitch;
    public final int[] fontSizes;
    public final SeekBar fontSizeSeekBar;
    public final SettingsActivity activity;

    @Override
    public final void onClick(View view) {
        AppSettings appSettings = settings;
        appSettings.setUserName(StringsKt.trim(userNameEdit.getText().toString()).toString());
        appSettings.setUserId(StringsKt.trim(userIdEdit.getText().toString()).toString());

        // For example, "  T7 " is stored as "T7", and an entry of spaces only trims to empty and
        // takes the default.
        String terminalNumber = StringsKt.trim(terminalIdEdit.getText().toString()).toString();
        // The terminal number, licence URL and FTP port fall back to built-in values when the
        // entry is blank; a blank password or admin password keeps the current one.
        appSettings.setTerminalNumber(StringsKt.isBlank(terminalNumber) ? "T001" : terminalNumber);

        // Password fields are stored as typed, without the StringsKt.trim pass that the other text
        // fields get.
        String rawPassword = passwordEdit.getText().toString();
        // A blank entry writes back appSettings.password itself, so an empty box keeps the saved
        // password; "   " is blank and keeps it, while " a " is stored with its spaces.
        appSettings.setPassword(StringsKt.isBlank(rawPassword) ? appSettings.password : rawPassword);

        String rawAdmin = adminPasswordEdit.getText().toString();
        // Same rule as the password: a blank admin entry keeps appSettings.adminPassword.
        appSettings.setAdminPassword(StringsKt.isBlank(rawAdmin) ? appSettings.adminPassword : rawAdmin);

        // The licence key is trimmed but has no default, so a blank entry stores an empty key.
        appSettings.setLicenseKey(StringsKt.trim(licenseKeyEdit.getText().toString()).toString());

        // A blank URL entry is replaced by the built-in licence API address; otherwise the trimmed
        // text is stored without any format check.
        String rawUrl = StringsKt.trim(serverUrlEdit.getText().toString()).toString();
        appSettings.setLicenceApiUrl(StringsKt.isBlank(rawUrl)
                ? "https://license.example/api/license"
                : rawUrl);

        // shareMethods must line up with the spinner's entries. A position of -1 (nothing selected) or
        // one past the end throws.
        appSettings.setShareMethod((String) shareMethods.get(shareMethodSpinner.getSelectedItemPosition()));
        // The share email, FTP host, user and path, and the API URL and key have no defaults: an
        // empty box stores an empty string.
        appSettings.setShareEmail(StringsKt.trim(shareEmailEdit.getText().toString()).toString());
        appSettings.setFtpHost(StringsKt.trim(ftpHostEdit.getText().toString()).toString());
        // The port stays a string. It is trimmed twice, once for the blank test and once for the
        // stored value, and only a blank entry gives 21, so "abc" is stored as typed.
        appSettings.setFtpPort(
                StringsKt.isBlank(StringsKt.trim(ftpPortEdit.getText().toString()).toString()) ? "21" :
                        StringsKt.trim(ftpPortEdit.getText().toString()).toString());
        appSettings.setFtpUser(StringsKt.trim(ftpUserEdit.getText().toString()).toString());
        // Unlike the host and user, the FTP password is stored untrimmed, and an empty entry
        // clears it instead of keeping the old value.
        appSettings.setFtpPassword(ftpPasswordEdit.getText().toString());
        appSettings.setFtpPath(StringsKt.trim(ftpPathEdit.getText().toString()).toString());
        appSettings.setApiBaseUrl(StringsKt.trim(apiUrlEdit.getText().toString()).toString());
        appSettings.setApiKey(StringsKt.trim(apiKeyEdit.getText().toString()).toString());

        // Each SMB value starts empty and is replaced only when the view exists and has text, so a
        // missing view clears the stored host.
        String smbHostVal = "";
        if (smbHostEdit != null) {
            Editable text = smbHostEdit.getText();
            if (text != null) {
                smbHostVal = StringsKt.trim(text.toString()).toString();
            }
        }
        appSettings.setSmbHost(smbHostVal);

        String smbShareVal = "";
        if (smbShareEdit != null) {
            Editable text = smbShareEdit.getText();
            if (text != null) {
                smbShareVal = StringsKt.trim(text.toString()).toString();
            }
        }
        appSettings.setSmbShare(smbShareVal);

        String smbUserVal = "";
        if (smbUserEdit != null) {
            Editable text = smbUserEdit.getText();
            if (text != null) {
                smbUserVal = StringsKt.trim(text.toString()).toString();
            }
        }
        appSettings.setSmbUser(smbUserVal);

        // The SMB password goes through the same null checks but is not trimmed, and an empty box
        // clears it.
        String smbPassVal = "";
        if (smbPasswordEdit != null) {
            Editable text = smbPasswordEdit.getText();
            if (text != null) {
                smbPassVal = text.toString();
            }
        }
        appSettings.setSmbPassword(smbPassVal);

        // The SMB domain and both folders keep their defaults when the view or text is missing or
        // the entry is blank.
        String smbDomainVal = "WORKGROUP";
        if (smbDomainEdit != null) {
            Editable text = smbDomainEdit.getText();
            if (text != null) {
                String trimmed = StringsKt.trim(text.toString()).toString();
                if (trimmed != null && !StringsKt.isBlank(trimmed)) {
                    smbDomainVal = trimmed;
                }
            }
        }
        appSettings.setSmbDomain(smbDomainVal);

        String smbSyncVal = "WMS_Sync";
        if (smbSyncFolderEdit != null) {
            Editable text = smbSyncFolderEdit.getText();
            if (text != null) {
                String trimmed = StringsKt.trim(text.toString()).toString();
                if (trimmed != null && !StringsKt.isBlank(trimmed)) {
                    smbSyncVal = trimmed;
                }
            }
        }
        appSettings.setSmbSyncFolder(smbSyncVal);

        String smbLookupVal = "WMS_Lookup";
        if (smbLookupFolderEdit != null) {
            Editable text = smbLookupFolderEdit.getText();
            if (text != null) {
                String trimmed = StringsKt.trim(text.toString()).toString();
                if (trimmed != null && !StringsKt.isBlank(trimmed)) {
                    smbLookupVal = trimmed;
                }
            }
        }
        appSettings.setSmbLookupFolder(smbLookupVal);

        appSettings.setShowSplashScreen(splashSwitch.isChecked());
        // The seek bar's progress indexes fontSizes directly, so its max must not exceed
        // fontSizes.length - 1. The picked value is stored as the scan prompt font size.
        appSettings.setScanPromptFontSize(fontSizes[fontSizeSeekBar.getProgress()]);

        SettingsActivity activity = this.activity;
        // The object is saved before AppState.settings is replaced, and both use that same object,
        // so storage and memory hold the same values when the screen finishes.
        FileUtils.save(activity, appSettings);
        AppState.settings = appSettings;
        Toast.makeText(activity, "Settings saved", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    /**
     * Stores references only; nothing is read from the views until onClick runs, so their contents
     * at click time are what gets saved.
     */
    public SettingsSaveListener(AppSettings settings, EditText userNameEdit, EditText userIdEdit,
                         EditText terminalIdEdit, EditText passwordEdit, EditText adminPasswordEdit,
                         EditText licenseKeyEdit, EditText serverUrlEdit,
                         List shareMethods, Spinner shareMethodSpinner,
                         EditText shareEmailEdit, EditText ftpHostEdit,
                         EditText ftpPortEdit, EditText ftpUserEdit, EditText ftpPasswordEdit, EditText ftpPathEdit,
                         EditText apiUrlEdit, EditText apiKeyEdit, EditText smbHostEdit,
                         EditText smbShareEdit, EditText smbUserEdit, EditText smbPasswordEdit,
                         EditText smbDomainEdit, EditText smbSyncFolderEdit, EditText smbLookupFolderEdit,
                         Switch splashSwitch, int[] fontSizes, SeekBar fontSizeSeekBar,
                         SettingsActivity activity) {
        this.settings = settings;
        this.userNameEdit = userNameEdit;
        this.userIdEdit = userIdEdit;
        this.terminalIdEdit = terminalIdEdit;
        this.passwordEdit = passwordEdit;
        this.adminPasswordEdit = adminPasswordEdit;
        this.licenseKeyEdit = licenseKeyEdit;
        this.serverUrlEdit = serverUrlEdit;
        this.shareMethods = shareMethods;
        this.shareMethodSpinner = shareMethodSpinner;
        this.shareEmailEdit = shareEmailEdit;
        this.ftpHostEdit = ftpHostEdit;
        this.ftpPortEdit = ftpPortEdit;
        this.ftpUserEdit = ftpUserEdit;
        this.ftpPasswordEdit = ftpPasswordEdit;
        this.ftpPathEdit = ftpPathEdit;
        this.apiUrlEdit = apiUrlEdit;
        this.apiKeyEdit = apiKeyEdit;
        this.smbHostEdit = smbHostEdit;
        this.smbShareEdit = smbShareEdit;
        this.smbUserEdit = smbUserEdit;
        this.smbPasswordEdit = smbPasswordEdit;
        this.smbDomainEdit = smbDomainEdit;
        this.smbSyncFolderEdit = smbSyncFolderEdit;
        this.smbLookupFolderEdit = smbLookupFolderEdit;
        this.splashSwitch = splashSwitch;
        this.fontSizes = fontSizes;
        this.fontSizeSeekBar = fontSizeSeekBar;
        this.activity = activity;
    }
}
