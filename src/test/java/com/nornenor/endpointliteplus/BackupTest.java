/*
 * Drives the backup and restore buttons of the settings and programming screens, and the splash
 * screen's restore offer, under Robolectric. It checks the dialogs each one shows, the backup file
 * BackupManager writes, and the settings, workflows and order read back afterwards. Each test
 * first stores known state through store, then backs up, overwrites that state with different
 * values and restores, so assertRestored can tell restored data from current data. The settings
 * screen's texts use "--" and plain titles, while the programming and splash screens use a long
 * dash and a check mark, so each test expects its own screen's wording.
 */
package com.nornenor.endpointliteplus;

import static com.nornenor.endpointliteplus.Screens.dialog;
import static com.nornenor.endpointliteplus.Screens.message;
import static com.nornenor.endpointliteplus.Screens.nextScreen;
import static com.nornenor.endpointliteplus.Screens.press;
import static com.nornenor.endpointliteplus.Screens.text;
import static com.nornenor.endpointliteplus.Screens.title;
import static com.nornenor.endpointliteplus.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.device.AppState;
import app.export.AppSettings;
import app.storage.FileUtils;
import app.ui.SplashDialogClickListener;

import backup.BackupManager;

import com.nornenor.endpointliteplus.activities.LicenseActivity;
import com.nornenor.endpointliteplus.activities.MainActivity;
import com.nornenor.endpointliteplus.activities.ProgrammingActivity;
import com.nornenor.endpointliteplus.activities.SettingsActivity;
import com.nornenor.endpointliteplus.activities.SplashActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** Backup Now and Restore on the settings, programming and splash screens, and their dialogs. */
@RunWith(RobolectricTestRunner.class)
public final class BackupTest {
    /**
     * Two workflows with ids a and b; the count 2 in every backup and restore message below comes
     * from this list.
     */
    private static final String TWO = "[{\"id\":\"a\",\"name\":\"Alpha\"},{\"id\":\"b\",\"name\":\"Beta\"}]";
    /**
     * One workflow, used as the replacement state so that a restore visibly brings the count back
     * from one to two.
     */
    private static final String ONE = "[{\"id\":\"c\",\"name\":\"Gamma\"}]";
    /**
     * Declared as a JUnit rule, so JUnit applies Screens.Dms around every test in this class.
     */
    @Rule
    public final Screens.Dms dms = new Screens.Dms();
    private Context context;
    private File backupFile;

    /**
     * Starts the app as the device would, then deletes any backup file left by an earlier test so
     * each test begins with none; delete on a missing file just returns false.
     */
    @Before
    public void start() throws Exception {
        Device.start();
        context = RuntimeEnvironment.getApplication();
        backupFile = BackupManager.getBackupFile(context);
        backupFile.delete();
    }

    /** Stored settings, workflows and order; AppState as the main screen loads it. */
    private AppSettings store(String userName, String terminal, String workflows, String order) {
        // Loads the stored settings first so that fields other than user name and terminal keep
        // their values; the object returned is the reloaded AppState.settings, which the tests
        // later compare with equals.
        AppSettings settings = FileUtils.loadSettings(context);
        settings.userName = userName;
        settings.terminalNumber = terminal;
        FileUtils.save(context, settings);
        // commit writes synchronously, so the screens built right after read these values; the
        // order is a JSON array of workflow ids.
        FileUtils.getPrefs(context).edit().putString("workflows", workflows).putString("workflowOrder", order).commit();
        AppState.settings = FileUtils.loadSettings(context);
        return AppState.settings;
    }

    /**
     * Reads savedAt from the backup file's JSON as UTF-8; the expected summaries are built from
     * this stamp rather than from the clock.
     */
    private String savedAt() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(backupFile.toPath()), StandardCharsets.UTF_8)).getString("savedAt");
    }

    /**
     * Local date in yyyy-MM-dd form with the US locale, which savedAt is expected to start with.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Presses the given button on the dialog shown now and returns the dialog shown afterwards,
     * which is the follow-up dialog when the press opens one.
     */
    private static AlertDialog answer(int button) {
        press(dialog(), button);
        return dialog();
    }

    /**
     * Checks that the stored settings and the in-memory settings both equal the backed-up ones.
     * The workflows pref is compared after a JSONArray round trip, so spacing does not matter, and
     * the order must read back as b then a.
     */
    private void assertRestored(AppSettings backedUp) throws Exception {
        assertEquals(backedUp, FileUtils.loadSettings(context));
        assertEquals(backedUp, AppState.settings);
        assertEquals(new JSONArray(TWO).toString(), FileUtils.getPrefs(context).getString("workflows", null));
        assertEquals(Arrays.asList("b", "a"), FileUtils.loadWorkflowOrder(context));
    }

    /**
     * Settings screen round trip: no backup yet, then Backup Now writes the file and reports 2
     * workflows. Restore over changed state asks first and writes only after the positive button.
     */
    @Test
    public void settingsScreenBacksUpAndRestoresAfterItsDialog() throws Exception {
        AppSettings backedUp = store("Ann", "T042", TWO, "[\"b\",\"a\"]");
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("No backup found -- tap Backup Now to create one", text(screen, R.id.tvBackupInfoSettings));

        // The day is read both before the click and again in the check, so a backup made across
        // midnight still passes the savedAt check.
        String day = today();
        screen.findViewById(R.id.btnBackupNowSettings).performClick();
        assertTrue(backupFile.isFile());
        assertEquals("Backup Saved", title(dialog()));
        // The settings screen names only the file, not its full path.
        assertEquals("All settings and 2 workflow(s) backed up to:\n\nendpoint_lite_plus_backup.json", message(dialog()));
        String savedAt = savedAt();
        assertTrue(savedAt, savedAt.startsWith(day) || savedAt.startsWith(today()));
        // The summary joins savedAt, the terminal and the workflow count with two spaces, a middle
        // dot and two spaces; the restore dialog reuses the same text.
        String summary = savedAt + "  ·  Terminal T042  ·  2 workflow(s)";
        assertEquals("Last backup -- " + summary, text(screen, R.id.tvBackupInfoSettings));

        // Replaces the name, terminal, workflows and order, so a restore has to rewrite each of
        // them.
        store("Zed", "T999", ONE, "[]");
        screen.findViewById(R.id.btnRestoreBackupSettings).performClick();
        assertEquals("Restore from Backup?", title(dialog()));
        assertEquals(summary + "\n\nThis will replace ALL current settings and workflows.\n\nContinue?", message(dialog()));
        // While the confirm dialog is open, nothing has been restored yet.
        assertEquals("Zed", FileUtils.loadSettings(context).userName);
        AlertDialog done = answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Restore Complete", title(done));
        assertEquals("Restored 2 workflow(s) and all settings.\n\nSaved: " + savedAt, message(done));
        assertRestored(backedUp);
    }

    /**
     * Programming screen round trip, which also checks that the screen's workflow list follows the
     * stored data.
     */
    @Test
    public void programmingScreenBacksUpAndRestoresItsList() throws Exception {
        AppSettings backedUp = store("Ann", "T042", TWO, "[\"b\",\"a\"]");
        ActivityController<ProgrammingActivity> controller = Robolectric.buildActivity(ProgrammingActivity.class).setup();
        ProgrammingActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.rvWorkflows);
        assertEquals("No backup found — tap Backup Now to create one", text(screen, R.id.tvBackupInfo));

        screen.findViewById(R.id.btnBackupNow).performClick();
        assertEquals("Backup Saved ✅", title(dialog()));
        // Unlike the settings screen, this screen shows the absolute path and a note that the file
        // is in Downloads.
        assertEquals("All settings and 2 workflow(s) backed up to:\n\n" + backupFile.getAbsolutePath()
                + "\n\nThis file is in your Downloads folder and will survive app reinstall.", message(dialog()));
        String savedAt = savedAt();
        assertEquals("Last backup — " + savedAt + "  ·  Terminal T042  ·  2 workflow(s)", text(screen, R.id.tvBackupInfo));

        store("Zed", "T999", ONE, "[]");
        // Pausing and resuming makes the screen show the replaced data, so the list holds the
        // single workflow from ONE.
        controller.pause().resume();
        assertEquals(1, list.getAdapter().getItemCount());
        screen.findViewById(R.id.btnRestoreBackup).performClick();
        assertEquals("Restore from Backup?", title(dialog()));
        assertEquals(savedAt + "  ·  Terminal T042  ·  2 workflow(s)\n\nThis will replace ALL current settings and workflows.\n\nContinue?", message(dialog()));
        AlertDialog done = answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Restore Complete ✅", title(done));
        assertEquals("Restored 2 workflow(s) and all settings.\n\nSaved: " + savedAt, message(done));
        // After the restore the list shows both workflows again without another resume.
        assertEquals(2, list.getAdapter().getItemCount());
        assertRestored(backedUp);
    }

    @Test
    public void newInstallWithBackupMeetsTheLicenceGateFirstAndSplashRestoreContinuesToMain() throws Exception {
        AppSettings backedUp = store("Ann", "T042", TWO, "[\"b\",\"a\"]");
        // createBackup returns a File when the backup was written; the instanceof check relies on
        // that.
        assertTrue(BackupManager.createBackup(context) instanceof File);
        FileUtils.getPrefs(context).edit().clear().commit(); // a new install: no workflows, no user name
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        assertEquals("Version v01", text(splash, R.id.tvAppVersion));
        Intent next = until("the splash to move on", () -> shadowOf(splash).getNextStartedActivity());
        // without a licence the splash goes to the licence screen before any restore offer
        assertEquals(LicenseActivity.class.getName(), next.getComponent().getClassName());
        // The licence gate comes first, so at this point no workflows have been restored.
        assertTrue(FileUtils.loadWorkflows(context).isEmpty());

        // the offer's "Yes, Restore"
        new SplashDialogClickListener(splash, 1).onClick(null, DialogInterface.BUTTON_POSITIVE);
        // The splash offer's wording differs from the other screens: the count comes first and
        // there is no Saved line.
        assertEquals("Restore Complete ✅", title(dialog()));
        assertEquals("2 workflow(s) and all settings restored.", message(dialog()));
        assertRestored(backedUp);
        // Confirming the completion dialog moves the splash on to the main screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void missingUnusableOrCancelledRestoreAndFailedBackupChangeNothing() throws Exception {
        // current is kept so the end of the test can show that the cancel checks compare two
        // different states.
        AppSettings current = store("Zed", "T999", ONE, "[\"c\"]");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ProgrammingActivity programming = Robolectric.buildActivity(ProgrammingActivity.class).setup().get();
        // With no backup file, both screens show No Backup Found instead of a confirm dialog.
        settings.findViewById(R.id.btnRestoreBackupSettings).performClick();
        assertEquals("No Backup Found", title(dialog()));
        assertEquals("No backup file found.\n\nCreate a backup first using Backup Now.", message(dialog()));
        programming.findViewById(R.id.btnRestoreBackup).performClick();
        assertEquals("No Backup Found", title(dialog()));

        // a backup whose summary reads but which holds no settings: nothing is written
        Files.write(backupFile.toPath(), "{\"savedAt\":\"2024-01-02 03:04:05\",\"terminal\":\"T1\",\"workflows\":[]}".getBytes(StandardCharsets.UTF_8));
        // The file has savedAt, terminal and workflows, enough for the confirm dialog's summary,
        // but no settings key; "No value for settings" is the org.json message for that missing
        // key.
        settings.findViewById(R.id.btnRestoreBackupSettings).performClick();
        AlertDialog failed = answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Restore Failed", title(failed));
        assertEquals("Could not restore backup:\nNo value for settings", message(failed));
        programming.findViewById(R.id.btnRestoreBackup).performClick();
        // The programming screen reports the same failure text.
        assertEquals("Could not restore backup:\nNo value for settings", message(answer(DialogInterface.BUTTON_POSITIVE)));

        // Cancel leaves everything as it was
        assertTrue(BackupManager.createBackup(context) instanceof File);
        // A valid backup of Zed's state now exists; the state is then changed to Other with two
        // workflows, so any restore would show.
        store("Other", "T5", TWO, "[]");
        AppSettings other = AppState.settings;
        settings.findViewById(R.id.btnRestoreBackupSettings).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        programming.findViewById(R.id.btnRestoreBackup).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // After both cancels, the stored settings and workflows are still Other's.
        assertEquals(other, FileUtils.loadSettings(context));
        assertEquals(new JSONArray(TWO).toString(), FileUtils.getPrefs(context).getString("workflows", null));
        // Without this difference, the cancel checks above could not tell a restore from no
        // restore.
        assertFalse(current.equals(other));

        // Backup Now where the file cannot be written (a folder stands in its place)
        backupFile.delete();
        // A directory at the backup path makes the write fail; mkdir returning true shows that the
        // directory was made.
        assertTrue(backupFile.mkdir());
        settings.findViewById(R.id.btnBackupNowSettings).performClick();
        assertEquals("Backup Failed", title(dialog()));
        // Only the start of the message is fixed; the rest is the failure's own text.
        assertTrue(message(dialog()), message(dialog()).startsWith("Could not save backup:\n" + backupFile.getPath()));
        programming.findViewById(R.id.btnBackupNow).performClick();
        assertEquals("Backup Failed", title(dialog()));
        assertTrue(message(dialog()), message(dialog()).startsWith("Could not save backup:\n" + backupFile.getPath()));
    }
}
