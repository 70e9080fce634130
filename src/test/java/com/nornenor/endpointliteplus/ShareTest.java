/*
 * Saves one stock-take session, then presses Share on three screens that reach the same file: the
 * stock-take screen itself, the data viewer opened from it, and the report opened from the main
 * screen's files tile. Each press must start a chooser wrapping an ACTION_SEND of text/csv that
 * grants read access to a content URI under the app's FileProvider authority. assertSharesFile
 * queries that URI and compares the display name and size with the session file.
 */
package com.nornenor.endpointliteplus;

import static com.nornenor.endpointliteplus.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.nornenor.endpointliteplus.activities.DataViewerActivity;
import com.nornenor.endpointliteplus.activities.MainActivity;
import com.nornenor.endpointliteplus.activities.ReportActivity;
import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Share on the stock-take, data-viewer and report screens offers the file's content:// URI. */
@RunWith(RobolectricTestRunner.class)
public final class ShareTest {
    @Rule
    public final Screens.Dms dms = new Screens.Dms();

    @Test
    public void eachShareButtonStartsAChooserWithTheFilesContentUri() throws Exception {
        MainActivity main = startMain().get();
        // Submits "A1" and then "3" to the workflow, saves, and hands back the screen with its
        // sessionFile.
        StockTakeActivity st = saveSession("builtin_barcode_qty", "A1", "3");
        File file = st.sessionFile;
        st.findViewById(R.id.btnShare).performClick();
        assertSharesFile(st, file);

        st.findViewById(R.id.btnViewData).performClick();
        // follow() drains the screen's remaining started intents. The Share chooser was already
        // taken by assertSharesFile, so it cannot be mistaken for the viewer.
        DataViewerActivity viewer = follow(st, DataViewerActivity.class);
        viewer.btnShare.performClick();
        assertSharesFile(viewer, file);

        main.dashFilesView.performClick();
        ReportActivity report = follow(main, ReportActivity.class);
        report.shareButton.performClick();
        assertSharesFile(report, file);
    }

    private static void assertSharesFile(Activity screen, File file) throws Exception {
        // The chooser has to be the very next started activity, so each check must run straight
        // after its Share click.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/csv", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.nornenor.endpointliteplus.file_provider", uri.getAuthority());
        // The app's FileProvider resolves the URI to the session file.
        try (Cursor c = screen.getContentResolver().query(uri, null, null, null, null)) {
            // The provider has to return a row for the URI, and its name and size tie the URI to
            // the session file.
            assertTrue(c.moveToFirst());
            assertEquals(file.getName(), c.getString(c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), c.getLong(c.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }
}
