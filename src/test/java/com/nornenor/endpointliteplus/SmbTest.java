/*
 * Drives the settings screen's Test Connection button against a live SMB server on the loopback
 * address. Each test reads the result from the dialog the check shows. test() fills the SMB fields
 * and clicks the button, then checks the busy state at once. It polls with until() for a new
 * dialog, since the check finishes off the main thread and reports back through the main looper.
 * It then checks that the button is restored. folderOnShare connects to the share directly with
 * the correct account, so the server's real state can be compared with what the dialog reports.
 */
package com.nornenor.endpointliteplus;

import static com.nornenor.endpointliteplus.Screens.type;
import static com.nornenor.endpointliteplus.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;

import app.device.AppState;
import app.storage.FileUtils;

import com.hierynomus.msfscc.fileinformation.FileIdBothDirectoryInformation;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.share.DiskShare;
import com.nornenor.endpointliteplus.activities.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * "Test Connection" against Samba on 127.0.0.1 (started by .ci/tests: share "scan"
 * holding a "Lookup" folder, user scanuser / scanpass).
 */
@RunWith(RobolectricTestRunner.class)
public final class SmbTest {
    private SettingsActivity screen;

    @Before
    public void start() throws Exception {
        Device.start();
        AppState.settings = FileUtils.loadSettings(RuntimeEnvironment.getApplication()); // as the main screen does
        screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private AlertDialog test(String host, String password, String syncFolder, String lookupFolder) throws Exception {
        type(screen, R.id.etSmbHost, host);
        type(screen, R.id.etSmbShare, "scan");
        type(screen, R.id.etSmbUser, "scanuser");
        type(screen, R.id.etSmbPassword, password);
        type(screen, R.id.etSmbSyncFolder, syncFolder);
        type(screen, R.id.etSmbLookupFolder, lookupFolder);
        Button button = screen.findViewById(R.id.btnTestConnection);
        // Dialogs are compared by reference, so any new dialog counts, even one with the same
        // text. On the first call this may be null.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        button.performClick();
        // Checked straight after the click, before any idling, so the button must show its busy
        // state synchronously.
        assertEquals("Testing...", button.getText().toString());
        assertFalse(button.isEnabled());
        until("the connection test", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertTrue(button.isEnabled());
        assertEquals("TEST CONNECTION", button.getText().toString());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The entries of a folder on the share, read with the right password; null when it is missing. */
    private static List<String> folderOnShare(String folder) throws Exception {
        // Both the connection and the client are closed on every return path, including the early
        // null.
        try (SMBClient client = new SMBClient(); Connection connection = client.connect("127.0.0.1")) {
            DiskShare share = (DiskShare) connection.authenticate(
                    new AuthenticationContext("scanuser", "scanpass".toCharArray(), "WORKGROUP")).connectShare("scan");
            try (share) {
                // A missing folder gives null, so it can be told apart from a folder that exists
                // but is empty.
                if (!share.folderExists(folder)) return null;
                List<String> names = new ArrayList<>();
                for (FileIdBothDirectoryInformation entry : share.list(folder)) {
                    // The server lists "." and ".." in every folder, so they are skipped and an
                    // empty folder gives an empty list.
                    if (!entry.getFileName().equals(".") && !entry.getFileName().equals("..")) names.add(entry.getFileName());
                }
                return names;
            }
        }
    }

    @Test
    public void testConnectionCreatesSyncFolderWritesAndDeletesTestFile() throws Exception {
        // The name is new on each run, so the folder cannot exist beforehand, as the next line
        // asserts, and its presence afterwards proves the test created it.
        String sync = "Sync" + System.nanoTime();
        assertEquals(null, folderOnShare(sync));

        AlertDialog dialog = test("127.0.0.1", "scanpass", sync, "Lookup");
        assertEquals("Connection OK", shadowOf(dialog).getTitle().toString());
        assertEquals("✓ Connected to share\n✓ Sync folder accessible\n✓ Lookup folder accessible\n✓ Write test passed",
                shadowOf(dialog).getMessage().toString());
        // An empty list shows both that the sync folder was made and that the write-test file was
        // removed again.
        assertEquals(new ArrayList<String>(), folderOnShare(sync)); // created, and the test file is gone
    }

    @Test
    public void wrongPasswordMissingLookupFolderOrNoHostFail() throws Exception {
        // With a failed login every check fails. The text after "Error: " comes from the failure
        // itself, so only the fixed part is compared.
        AlertDialog wrong = test("127.0.0.1", "wrongpass", "Sync", "Lookup");
        assertEquals("Connection Test", shadowOf(wrong).getTitle().toString());
        String message = shadowOf(wrong).getMessage().toString();
        // The message is passed as the assertion text, so a failure prints the actual dialog
        // message.
        assertTrue(message, message.startsWith(
                "✗ Could not connect\n✗ Sync folder not found\n✗ Lookup folder not found\n✗ Write test failed\nError: "));

        // Only the lookup check fails here, yet the title is still "Connection Test", the same as
        // in the all-failed case. Only the all-pass run above is titled "Connection OK".
        AlertDialog noLookup = test("127.0.0.1", "scanpass", "Sync", "NoSuchFolder");
        assertEquals("Connection Test", shadowOf(noLookup).getTitle().toString());
        assertEquals("✓ Connected to share\n✓ Sync folder accessible\n✗ Lookup folder not found\n✓ Write test passed",
                shadowOf(noLookup).getMessage().toString());

        // A host of one space counts as blank. The check then stops with a fixed error before
        // connecting, so the whole message can be compared.
        AlertDialog noHost = test(" ", "scanpass", "Sync", "Lookup");
        assertEquals("✗ Could not connect\n✗ Sync folder not found\n✗ Lookup folder not found\n✗ Write test failed\n"
                + "Error: Host and Share name are required", shadowOf(noHost).getMessage().toString());
    }
}
