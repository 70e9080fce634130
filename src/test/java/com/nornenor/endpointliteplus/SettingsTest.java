/*
 * Tests the settings screen against the stored settings. Each test writes a baseline with
 * saveSettings after Device.start() and before any screen is built, because the form and the main
 * screen's user strip load what is stored when they are created. The first test covers the
 * share-method spinner and its panels, the font bar and its preview, and how Save treats blank or
 * padded fields. It then checks that the stored copy and AppState.settings agree, and that a fresh
 * form shows them again. The second test covers a font size the bar cannot show, the Local share
 * method, and Cancel.
 */
package com.nornenor.endpointliteplus;

import static com.nornenor.endpointliteplus.Screens.idle;
import static com.nornenor.endpointliteplus.Screens.text;
import static com.nornenor.endpointliteplus.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import app.device.AppState;
import app.export.AppSettings;
import app.storage.FileUtils;

import com.nornenor.endpointliteplus.activities.MainActivity;
import com.nornenor.endpointliteplus.activities.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The settings form, its panels and font preview, and Save. */
@RunWith(RobolectricTestRunner.class)
public final class SettingsTest {
    private Context context;

    @Before
    public void start() throws Exception {
        Device.start();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * The stored settings are loaded first, so any field not set here keeps its stored value. The
     * PIN and admin password set here are the current values that a blank entry on the form must
     * keep.
     */
    private void saveSettings(String userName, String userId, String shareMethod, int fontSize) {
        AppSettings settings = FileUtils.loadSettings(context);
        settings.userName = userName;
        settings.userId = userId;
        settings.shareMethod = shareMethod;
        settings.scanPromptFontSize = fontSize;
        settings.ftpHost = "ftp.local";
        settings.password = "2468";
        settings.adminPassword = "8642";
        FileUtils.save(context, settings);
    }

    /** The main screen loads the saved settings (created only: resuming it without a licence leaves for the licence screen). */
    private static ActivityController<MainActivity> mainScreen() {
        return Robolectric.buildActivity(MainActivity.class).create().start();
    }

    /**
     * setup() creates, starts and resumes the screen, so the form is already filled from storage
     * when this returns.
     */
    private static SettingsActivity settingsScreen() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Which share panels are visible: email, FTP, API, SMB. */
    private static String panels(SettingsActivity screen) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.panelEmail, R.id.panelFtp, R.id.panelApi, R.id.panelSmb}) {
            // Only View.VISIBLE counts as shown. GONE and INVISIBLE both give '-'.
            shown.append(screen.findViewById(id).getVisibility() == View.VISIBLE ? 'V' : '-');
        }
        return shown.toString();
    }

    /**
     * Converts sp to pixels with the display metrics, because TextView.getTextSize() reports
     * pixels.
     */
    private static float sp(Context context, float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());
    }

    @Test
    public void formShowsSavedSettingsAndSaveStoresEveryField() {
        saveSettings("Ann", "7", "FTP", 26);
        ActivityController<MainActivity> main = mainScreen();
        // The strip joins name and ID with two spaces on each side of the dot.
        assertEquals("Ann  ·  ID: 7", text(main.get(), R.id.tvUserStrip));

        SettingsActivity screen = settingsScreen();
        assertEquals("Ann", text(screen, R.id.etUserName));
        assertEquals("7", text(screen, R.id.etUserId));
        assertEquals("ftp.local", text(screen, R.id.etFtpHost));
        Spinner share = screen.findViewById(R.id.spinnerShareMethod);
        // Position 2 is the saved "FTP" method, so only the FTP panel is shown. Position 4 is the
        // method that is stored as "NETWORK_SHARE" and shows only the SMB panel.
        assertEquals(2, share.getSelectedItemPosition());
        assertEquals("-V--", panels(screen));
        share.setSelection(4);
        idle();
        assertEquals("---V", panels(screen));

        SeekBar fontBar = screen.findViewById(R.id.seekBarFontSize);
        TextView preview = screen.findViewById(R.id.tvFontPreview);
        // The bar stores steps, not sizes: step 3 is 26sp, step 2 is 20sp and step 0 is 14sp.
        assertEquals(3, fontBar.getProgress());
        assertEquals("Large (26sp)", preview.getText().toString());
        fontBar.setProgress(0);
        assertEquals("Small (14sp)", preview.getText().toString());
        assertEquals(sp(screen, 14), preview.getTextSize(), 0.01f);

        type(screen, R.id.etUserName, "  Bob ");
        type(screen, R.id.etUserId, "42");
        // Every one of these fields gets a single space. The expected settings below show what
        // blanks become: T001, the stored PIN and admin password, the licence URL, port 21,
        // WORKGROUP, WMS_Sync and WMS_Lookup.
        for (int blank : new int[]{R.id.etTerminalNo, R.id.etPassword, R.id.etAdminPassword, R.id.etLicenceApiUrl,
                R.id.etFtpPort, R.id.etSmbDomain, R.id.etSmbSyncFolder, R.id.etSmbLookupFolder}) {
            type(screen, blank, " ");
        }
        type(screen, R.id.etLicenseKey, "KEY");
        type(screen, R.id.etShareEmail, "a@b.example");
        type(screen, R.id.etFtpUser, "fu");
        type(screen, R.id.etFtpPassword, " fp ");
        type(screen, R.id.etFtpPath, "/in");
        type(screen, R.id.etApiUrl, "http://127.0.0.1/api");
        type(screen, R.id.etApiKey, "k");
        type(screen, R.id.etSmbHost, "127.0.0.1");
        type(screen, R.id.etSmbShare, "scan");
        type(screen, R.id.etSmbUser, "scanuser");
        type(screen, R.id.etSmbPassword, " pw ");
        ((Switch) screen.findViewById(R.id.swSplashScreen)).setChecked(false);
        // Nothing below idles the looper, so the click has already stored the settings, shown the
        // toast and finished the screen when it returns.
        screen.findViewById(R.id.btnSave).performClick();

        // a blank PIN or admin password keeps the current one
        AppSettings expected = new AppSettings("T001", "Bob", "42", "2468", "8642", "KEY",
                "https://license.example/api/license", "NETWORK_SHARE", "a@b.example", "ftp.local", "21", "fu",
                " fp ", "/in", "http://127.0.0.1/api", "k", "127.0.0.1", "scan", "scanuser", " pw ",
                "WORKGROUP", "WMS_Sync", "WMS_Lookup", false, 14);
        // The name is trimmed to "Bob", but the FTP and SMB passwords keep their surrounding
        // spaces.
        assertEquals(expected, FileUtils.loadSettings(context));
        assertEquals(expected, AppState.settings);
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // Resuming the main screen shows the new name and ID, so the strip is rebuilt from the
        // saved settings.
        main.resume();
        assertEquals("Bob  ·  ID: 42", text(main.get(), R.id.tvUserStrip));

        // A new form reads the stored values back: terminal T001, the kept admin password, the
        // padded SMB password, spinner position 4 and bar step 0.
        SettingsActivity again = settingsScreen();
        assertEquals("Bob", text(again, R.id.etUserName));
        assertEquals("T001", text(again, R.id.etTerminalNo));
        assertEquals("8642", text(again, R.id.etAdminPassword));
        assertEquals(" pw ", text(again, R.id.etSmbPassword));
        assertEquals("WMS_Lookup", text(again, R.id.etSmbLookupFolder));
        assertEquals(4, ((Spinner) again.findViewById(R.id.spinnerShareMethod)).getSelectedItemPosition());
        assertEquals("---V", panels(again));
        assertEquals(0, ((SeekBar) again.findViewById(R.id.seekBarFontSize)).getProgress());
        assertFalse(((Switch) again.findViewById(R.id.swSplashScreen)).isChecked());
    }

    @Test
    public void offBarFontSizeLocalShareAndCancel() {
        // a saved size the bar does not hold: "Normal" on the bar, the saved size in the preview
        saveSettings("", "", "LOCAL", 18);
        ActivityController<MainActivity> main = mainScreen();
        assertEquals("Tap Config to set User Name / ID", text(main.get(), R.id.tvUserStrip));
        SettingsActivity screen = settingsScreen();
        // 18 lies between the bar's steps, so the bar sits at step 2 and its label reads 20sp. The
        // preview still draws at the stored 18sp.
        assertEquals(2, ((SeekBar) screen.findViewById(R.id.seekBarFontSize)).getProgress());
        TextView preview = screen.findViewById(R.id.tvFontPreview);
        assertEquals("Normal (20sp)", preview.getText().toString());
        assertEquals(sp(screen, 18), preview.getTextSize(), 0.01f);
        // Local File shows no panel
        assertEquals("----", panels(screen));

        // Cancel stores nothing
        type(screen, R.id.etUserName, "Zed");
        // Cancel finishes the screen without writing. The typed "Zed" is dropped, and the stored
        // name stays "" and the size 18.
        screen.findViewById(R.id.btnCancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("", FileUtils.loadSettings(context).userName);
        assertEquals(18, FileUtils.loadSettings(context).scanPromptFontSize);

        // Save stores the bar's size, 20
        SettingsActivity saved = settingsScreen();
        type(saved, R.id.etUserId, "42");
        // Save takes the size from the bar's step, so the 18 becomes 20 even though the bar was
        // never moved.
        saved.findViewById(R.id.btnSave).performClick();
        assertEquals(20, FileUtils.loadSettings(context).scanPromptFontSize);
        main.resume();
        // An empty name with an ID still gives the name-and-ID form, starting with the spaces.
        // With both empty, the strip shows the prompt instead.
        assertEquals("  ·  ID: 42", text(main.get(), R.id.tvUserStrip));
    }
}
