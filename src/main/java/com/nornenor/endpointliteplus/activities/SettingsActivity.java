/*
 * Builds the settings screen from the shared settings object in onCreate. It fills the user,
 * admin, licence, share and SMB fields, and sets up the scan-mode and share-method spinners and
 * the font-size slider. The share spinner and updateSharePanels together choose which of the
 * email, FTP, API and SMB panels is visible, first from the saved method and then from the
 * spinner's listener. Buttons are wired to listeners from app.ui, and most of them receive the
 * views or the settings object directly. updateBackupInfo fills the backup row, and the backup and
 * restore listeners get that same row.
 */
package com.nornenor.endpointliteplus.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.BackupButtonListener;
import app.ui.FontSizeSeekListener;
import app.ui.SettingsNavListener;
import app.ui.SettingsSaveListener;
import app.ui.SettingsSpinnerListener;
import app.ui.SettingsSwitchListener;
import app.ui.SettingsTestClickListener;

import app.device.AppState;
import app.device.UiHelper;

import app.export.AppSettings;

import com.nornenor.endpointliteplus.R;

import kotlin.jvm.internal.Intrinsics;
import backup.BackupManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import kotlin.Pair;


/**
 * Settings screen backed by the shared AppState.settings object. Fields are filled from it
 * here, and Save hands the views to SettingsSaveListener to write them back.
 */
public final class SettingsActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);

    // This holds the reference stored in AppState, not a copy. The test and save listeners below
    // receive this same object.
    AppSettings settings = AppState.settings;

    // ── User Details ──
    EditText etUserName = findViewById(R.id.etUserName);
    EditText etUserId = findViewById(R.id.etUserId);
    EditText etTerminalNo = findViewById(R.id.etTerminalNo);
    etUserName.setText(settings.userName);
    etUserId.setText(settings.userId);
    etTerminalNo.setText(settings.terminalNumber);

    // ── Device Settings ──
    EditText etFunctionName = findViewById(R.id.etFunctionName);
    EditText etSessionTitle = findViewById(R.id.etSessionTitle);
    etFunctionName.setText("Stock Take");
    etSessionTitle.setText("");

    // Scan Mode Spinner
    Spinner spinner = findViewById(R.id.spinnerScanMode);
    List<Pair> options = CollectionsKt.listOf(new Pair[]{
            new Pair("BARCODE_ONLY", "Barcode → +1 auto (fastest)"),
            new Pair("BARCODE_CONFIRM", "Barcode → +1 + Confirm (Add)"),
            new Pair("BARCODE_QTY", "Barcode → Qty entry"),
            new Pair("BARCODE_QTY_LOCATION", "Barcode → Qty → Location"),
            new Pair("LOCATION_BARCODE_QTY", "Location → Barcode → Qty")
    });
    // Each Pair is a stored value and its display label. The two parallel lists keep the same
    // order, so one spinner position indexes both.
    ArrayList<String> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(options, 10));
    Iterator valueIterator = options.iterator();
    while (valueIterator.hasNext()) {
        Pair option = (Pair) valueIterator.next();
        values.add((String) option.getFirst());
    }
    ArrayList<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(options, 10));
    Iterator labelIterator = options.iterator();
    while (labelIterator.hasNext()) {
        Pair labelOption = (Pair) labelIterator.next();
        labels.add((String) labelOption.getSecond());
    }
    ArrayAdapter<String> scanAdapter = new ArrayAdapter(this,
            R.layout.spinner_item, labels);
    scanAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
    spinner.setAdapter(scanAdapter);
    // indexOf returns -1 when the value is absent. That case becomes null and then falls back to
    // 0. BARCODE_ONLY sits at index 0, so position 0 is selected either way.
    Integer selectedIdx = values.indexOf("BARCODE_ONLY");
    if (selectedIdx < 0) {
        selectedIdx = null;
    }
    spinner.setSelection(selectedIdx != null ? selectedIdx : 0);

    // Record Location switch
    Switch swRecordLocation = findViewById(R.id.swRecordLocation);
    swRecordLocation.setChecked(false);
    // The listener is attached after setChecked(false), so that initial change does not reach it.
    swRecordLocation.setOnCheckedChangeListener(new SettingsSwitchListener());

    // Font size slider
    final int[] fontSizes = {14, 17, 20, 26, 32};
    final String[] fontLabels = {"Small (14sp)", "Medium (17sp)", "Normal (20sp)", "Large (26sp)", "X-Large (32sp)"};
    SeekBar seekFontSize = findViewById(R.id.seekBarFontSize);
    TextView tvFontPreview = findViewById(R.id.tvFontPreview);
    int savedFontSp = settings.scanPromptFontSize;
    // Linear search for the saved size. fontIdx ends at -1 when no entry matches.
    int fontIdx = 0;
    while (true) {
        if (fontIdx >= fontSizes.length) {
            fontIdx = -1;
            break;
        }
        if (fontSizes[fontIdx] == savedFontSp) break;
        fontIdx++;
    }
    // unknown sizes fall back to "Normal"
    Integer foundIdx = fontIdx < 0 ? null : fontIdx;
    // Worked example: a saved 26 stops the loop at index 3, so the slider sits at 3 and shows the
    // fourth label. A saved 18 matches nothing, reaches -1 and becomes 2.
    fontIdx = foundIdx != null ? foundIdx : 2;
    seekFontSize.setProgress(fontIdx);
    // The preview uses the saved value itself. An unmatched 18 is therefore drawn at 18sp while
    // the slider and label show index 2.
    tvFontPreview.setTextSize(savedFontSp);
    tvFontPreview.setText(fontLabels[fontIdx]);
    // The slider progress is used as an index into fontSizes and fontLabels. Both arrays must stay
    // aligned with each other and with the slider positions, and fontSizes is also given to the
    // save listener.
    seekFontSize.setOnSeekBarChangeListener(new FontSizeSeekListener(fontSizes, tvFontPreview, fontLabels));

    // ── Admin Section ──
    EditText etPassword = findViewById(R.id.etPassword);
    EditText etAdminPassword = findViewById(R.id.etAdminPassword);
    etPassword.setText(settings.password);
    etAdminPassword.setText(settings.adminPassword);

    EditText etLicenseKey = findViewById(R.id.etLicenseKey);
    EditText etLicenceApiUrl = findViewById(R.id.etLicenceApiUrl);
    etLicenseKey.setText(settings.licenseKey);
    etLicenceApiUrl.setText(settings.licenceApiUrl);

    // Share configuration
    Spinner spnShare = findViewById(R.id.spinnerShareMethod);
    View panelEmail = findViewById(R.id.panelEmail);
    View panelFtp = findViewById(R.id.panelFtp);
    View panelApi = findViewById(R.id.panelApi);
    EditText etShareEmail = findViewById(R.id.etShareEmail);
    EditText etFtpHost = findViewById(R.id.etFtpHost);
    EditText etFtpPort = findViewById(R.id.etFtpPort);
    EditText etFtpUser = findViewById(R.id.etFtpUser);
    EditText etFtpPassword = findViewById(R.id.etFtpPassword);
    EditText etFtpPath = findViewById(R.id.etFtpPath);
    EditText etApiUrl = findViewById(R.id.etApiUrl);
    EditText etApiKey = findViewById(R.id.etApiKey);
    View panelSmb = findViewById(R.id.panelSmb);
    EditText etSmbHost = findViewById(R.id.etSmbHost);
    EditText etSmbShare = findViewById(R.id.etSmbShare);
    EditText etSmbUser = findViewById(R.id.etSmbUser);
    EditText etSmbPassword = findViewById(R.id.etSmbPassword);
    EditText etSmbDomain = findViewById(R.id.etSmbDomain);
    EditText etSmbSyncFolder = findViewById(R.id.etSmbSyncFolder);
    EditText etSmbLookupFolder = findViewById(R.id.etSmbLookupFolder);
    Button btnTest = findViewById(R.id.btnTestConnection);

    // shareValues and shareLabels are parallel: spinner position i shows shareLabels[i] and stands
    // for shareValues[i]. shareValues also goes to the spinner and save listeners, so reordering
    // one list without the other mismatches them.
    List shareValues = CollectionsKt.listOf(new String[]{
            "LOCAL",
            "EMAIL",
            "FTP",
            "API",
            "NETWORK_SHARE"
    });
    List shareLabels = CollectionsKt.listOf(new String[]{
            "Local File (Share via Android)",
            "Email",
            "FTP",
            "REST API",
            "Network Share (Windows SMB)"
    });
    ArrayAdapter shareAdapter = new ArrayAdapter(this,
            R.layout.spinner_item, (List<String>) shareLabels);
    shareAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
    spnShare.setAdapter(shareAdapter);
    // A null or unknown saved method gives -1, so the spinner falls back to position 0, which is
    // LOCAL.
    Integer shareIdx = shareValues.indexOf(settings.shareMethod);
    if (shareIdx < 0) {
        shareIdx = null;
    }
    spnShare.setSelection(shareIdx != null ? shareIdx : 0);
    // Each SMB view is filled only when findViewById found it. A missing view is skipped instead
    // of throwing here.
    if (etSmbHost != null) etSmbHost.setText(settings.smbHost);
    if (etSmbShare != null) etSmbShare.setText(settings.smbShare);
    if (etSmbUser != null) etSmbUser.setText(settings.smbUser);
    if (etSmbPassword != null) etSmbPassword.setText(settings.smbPassword);
    // When a saved SMB value is blank, a fixed default is shown in its place. Save then
    // reads whatever the field holds.
    if (etSmbDomain != null)
        etSmbDomain.setText(StringsKt.isBlank(settings.smbDomain) ? "WORKGROUP" : settings.smbDomain);
    if (etSmbSyncFolder != null)
        etSmbSyncFolder.setText(
                StringsKt.isBlank(settings.smbSyncFolder) ? "WMS_Sync" : settings.smbSyncFolder);
    if (etSmbLookupFolder != null)
        etSmbLookupFolder.setText(
                StringsKt.isBlank(settings.smbLookupFolder) ? "WMS_Lookup" : settings.smbLookupFolder);
    if (btnTest != null) {
        // The test listener gets the SMB field views themselves plus the settings object, so their
        // contents at click time are available to it.
        btnTest.setOnClickListener(new SettingsTestClickListener(btnTest, settings, etSmbHost, etSmbShare, etSmbUser, etSmbPassword, etSmbDomain, etSmbSyncFolder, etSmbLookupFolder, this));
    }

    // Panels are set from the saved method before the listener is attached. LOCAL, or a value
    // outside shareValues, leaves every panel hidden.
    updateSharePanels(panelEmail, panelFtp, panelApi, panelSmb, settings.shareMethod);
    spnShare.setOnItemSelectedListener(new SettingsSpinnerListener(shareValues, panelEmail, panelFtp, panelApi, panelSmb));

    etShareEmail.setText(settings.shareEmail);
    etFtpHost.setText(settings.ftpHost);
    etFtpPort.setText(settings.ftpPort);
    etFtpUser.setText(settings.ftpUser);
    etFtpPassword.setText(settings.ftpPassword);
    etFtpPath.setText(settings.ftpPath);
    etApiUrl.setText(settings.apiBaseUrl);
    etApiKey.setText(settings.apiKey);

    // Splash screen
    Switch swSplash = findViewById(R.id.swSplashScreen);
    // SplashActivity reads this flag and skips its splash layout when it is false.
    swSplash.setChecked(settings.showSplashScreen);

    // Backup info row
    TextView tvBackupInfo = findViewById(R.id.tvBackupInfoSettings);
    // Filled once here. Later updates depend on the backup listeners, which receive the same
    // TextView.
    updateBackupInfo(this, tvBackupInfo);

    // Backup + Restore buttons
    Button btnBackup = findViewById(R.id.btnBackupNowSettings);
    if (btnBackup != null) {
        // One listener class serves both backup buttons, told apart by the last argument: 0 here
        // and 1 for restore below.
        btnBackup.setOnClickListener(new BackupButtonListener(this, tvBackupInfo, 0));
    }
    Button btnRestore = findViewById(R.id.btnRestoreBackupSettings);
    if (btnRestore != null) {
        btnRestore.setOnClickListener(new BackupButtonListener(this, tvBackupInfo, 1));
    }

    // Save / Cancel
    Button btnSave = findViewById(R.id.btnSave);
    Button btnCancel = findViewById(R.id.btnCancel);
    // Only the two backup buttons get this styling, each looked up again by id.
    UiHelper.styleButton(findViewById(R.id.btnBackupNowSettings),"#2E86C1", 14.0F);
    UiHelper.styleButton(findViewById(R.id.btnRestoreBackupSettings),"#F5A623", 14.0F);

    //  Licence screen button
    Button btnLicenceScreen = findViewById(R.id.btnLicenceScreen);
    if (btnLicenceScreen != null) {
        // SettingsNavListener serves both this button (0) and Cancel (1), told apart by its second
        // argument.
        btnLicenceScreen.setOnClickListener(new SettingsNavListener(this, 0));
    }

    btnCancel.setOnClickListener(new SettingsNavListener(this, 1));
    // The save listener gets every field it writes back. It gets shareValues with the share
    // spinner, so a position can map back to a method value, and fontSizes with the slider, so a
    // progress can map back to a size.
    btnSave.setOnClickListener(new SettingsSaveListener(settings, etUserName, etUserId, etTerminalNo,
            etPassword, etAdminPassword, etLicenseKey, etLicenceApiUrl, shareValues, spnShare, etShareEmail,
            etFtpHost, etFtpPort, etFtpUser, etFtpPassword, etFtpPath, etApiUrl, etApiKey,
            etSmbHost, etSmbShare, etSmbUser, etSmbPassword, etSmbDomain, etSmbSyncFolder,
            etSmbLookupFolder, swSplash, fontSizes, seekFontSize, this));
}

    /**
     * Shows the text from BackupManager.readBackupSummary, or a prompt to create a backup when it
     * returns null. A null TextView is ignored.
     */
    public static final void updateBackupInfo(SettingsActivity activity, TextView tv) {
    String summary = BackupManager.readBackupSummary(activity);
    if (tv != null) {
        // For a summary S the row reads "Last backup -- " followed by S.
        tv.setText(summary != null ? "Last backup -- ".concat(summary) : "No backup found -- tap Backup Now to create one");
    }
}

    /**
     * Each panel is VISIBLE only when method equals that panel's value, otherwise GONE
     * so it takes no space. Null panels are skipped. A method matching none of the four values
     * hides every panel.
     */
    public static final void updateSharePanels(View panelEmail, View panelFtp, View panelApi, View panelSmb, String method) {
    // Intrinsics.areEqual accepts a null method, which equals none of the constants, so a null
    // method hides every panel.
    if (panelEmail != null) panelEmail.setVisibility(Intrinsics.areEqual(method, "EMAIL") ? View.VISIBLE : View.GONE);
    if (panelFtp != null) panelFtp.setVisibility(Intrinsics.areEqual(method, "FTP") ? View.VISIBLE : View.GONE);
    if (panelApi != null) panelApi.setVisibility(Intrinsics.areEqual(method, "API") ? View.VISIBLE : View.GONE);
    if (panelSmb != null) panelSmb.setVisibility(Intrinsics.areEqual(method, "NETWORK_SHARE") ? View.VISIBLE : View.GONE);
}
}
