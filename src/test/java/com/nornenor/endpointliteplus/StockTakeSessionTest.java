/*
 * Drives the built-in builtin_barcode_qty workflow as the user and terminal that
 * Screens.startWithUser sets up, which the heading shows as Ann (7) on T3. Most tests build two
 * records with twoRecords (A1 with 3, B2 with 4) and press screen buttons. They then check the CSV
 * under the external files dir, the lastFile_ preference and the rows shown. A session is resumed
 * by opening StockTakeActivity again with the saved file's path. The Screens.Dms rule wraps every
 * test.
 */
package com.nornenor.endpointliteplus;

import static com.nornenor.endpointliteplus.Screens.dialog;
import static com.nornenor.endpointliteplus.Screens.open;
import static com.nornenor.endpointliteplus.Screens.press;
import static com.nornenor.endpointliteplus.Screens.rowTexts;
import static com.nornenor.endpointliteplus.Screens.submit;
import static com.nornenor.endpointliteplus.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import app.storage.FileUtils;

import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Save writes the session CSV and lastFile_<id>, Resume reads it back, Clear All and Exit ask first. */
@RunWith(RobolectricTestRunner.class)
public final class StockTakeSessionTest {
    @Rule
    public final Screens.Dms dms = new Screens.Dms();
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        ctx = Screens.startWithUser();
    }

    @Test
    public void saveWritesTheSessionCsvAndResumeReadsItBack() throws Exception {
        StockTakeActivity a = twoRecords();
        a.findViewById(R.id.btnSave).performClick();

        // sessionFile is where Save wrote. Its name is the workflow id plus an eight-digit date
        // and a six-digit time.
        File file = a.sessionFile;
        assertEquals(new File(ctx.getExternalFilesDir(null), "AcmeScanLitePlus/Sessions"), file.getParentFile());
        assertTrue(file.getName().matches("builtin_barcode_qty_\\d{8}_\\d{6}\\.csv"));
        assertEquals(file.getAbsolutePath(), FileUtils.getPrefs(ctx).getString("lastFile_builtin_barcode_qty", null));
        List<String> lines = Files.readAllLines(file.toPath());
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The first five lines are the heading, each written as one quoted field: workflow name,
        // workflow id, terminal, user and session start.
        assertEquals(List.of("\"Workflow: Barcode \u2192 Qty\"", "\"Workflow ID: builtin_barcode_qty\"", "\"Terminal: T3\"", "\"User: Ann (7)\""),
                lines.subList(0, 4));
        assertTrue(lines.get(4).startsWith("\"Session: " + date + " "));
        assertEquals("\"Barcode\",\"Quantity\",\"User Name\",\"User ID\",\"Date\",\"Time\"", lines.get(5));
        // The record line is checked only up to the start of the time field, because the time
        // changes with the clock.
        assertTrue(lines.get(6).startsWith("\"A1\",\"3\",\"Ann\",\"7\",\"" + date + "\",\""));
        // Eight lines: five heading lines, one column row and two records.
        assertEquals(8, lines.size());

        // Opening with the file path reads the records back from the CSV, so the totals are worked
        // out again: 2 records, 3 + 4 = 7.
        StockTakeActivity resumed = open("builtin_barcode_qty", file.getAbsolutePath());
        assertEquals(List.of("A1", "B2"), rowTexts(resumed.findViewById(R.id.rvRecords), R.id.tvBarcode));
        assertEquals("Records: 2   Total: 7", text(resumed, R.id.tvTotals));
    }

    @Test
    public void aResumedSessionSavesBackIntoTheSameFileWithItsHeading() throws Exception {
        StockTakeActivity first = twoRecords();
        first.findViewById(R.id.btnSave).performClick();
        List<String> before = Files.readAllLines(first.sessionFile.toPath());

        StockTakeActivity resumed = open("builtin_barcode_qty", first.sessionFile.getAbsolutePath());
        submit(resumed, "C3");
        submit(resumed, "5");
        resumed.findViewById(R.id.btnSave).performClick();
        List<String> after = Files.readAllLines(first.sessionFile.toPath());
        // Every earlier line stays as it was, the new C3 record with 5 follows them, and the
        // folder still holds a single file, so no second session file was made.
        assertEquals(before, after.subList(0, before.size()));
        assertTrue(after.get(before.size()).startsWith("\"C3\",\"5\",\"Ann\",\"7\","));
        assertEquals(1, new File(ctx.getExternalFilesDir(null), "AcmeScanLitePlus/Sessions").list().length);
    }

    @Test
    public void aValueWithCommaAndQuoteIsQuotedOnSaveAndReadBackWhole() throws Exception {
        StockTakeActivity a = open("builtin_barcode_qty", null);
        // The barcode holds a comma and a quote. On save the quote is doubled and the field is
        // wrapped in quotes, giving "A,""1", and resume turns it back into the single value.
        submit(a, "A,\"1");
        submit(a, "3");
        a.findViewById(R.id.btnSave).performClick();
        assertTrue(Files.readAllLines(a.sessionFile.toPath()).get(6).startsWith("\"A,\"\"1\",\"3\","));

        StockTakeActivity resumed = open("builtin_barcode_qty", a.sessionFile.getAbsolutePath());
        assertEquals(List.of("A,\"1"), rowTexts(resumed.findViewById(R.id.rvRecords), R.id.tvBarcode));
        assertEquals("Records: 1   Total: 3", text(resumed, R.id.tvTotals));
    }

    @Test
    public void clearAllEmptiesTheListOnlyAfterItsDialog() {
        StockTakeActivity a = twoRecords();
        a.findViewById(R.id.btnClearAll).performClick();
        // Clear All only opens a dialog; both rows stay until its positive button is pressed.
        assertEquals(2, rowTexts(a.findViewById(R.id.rvRecords), R.id.tvBarcode).size());
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(), rowTexts(a.findViewById(R.id.rvRecords), R.id.tvBarcode));
        assertEquals("Records: 0   Total: 0", text(a, R.id.tvTotals));
    }

    @Test
    public void exitAsksFirstWhileUnsavedAndLeavesAtOnceWhenSaved() {
        StockTakeActivity a = twoRecords();
        a.findViewById(R.id.btnExit).performClick();
        // With unsaved records, Exit opens a dialog instead of finishing, and its negative button
        // keeps the screen open.
        assertFalse(a.isFinishing());
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        // The Escape key raises the same question, and its positive button finishes the screen.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());

        StockTakeActivity saved = twoRecords();
        saved.findViewById(R.id.btnSave).performClick();
        // After Save nothing is unsaved, so Exit finishes at once without any button press.
        saved.findViewById(R.id.btnExit).performClick();
        assertTrue(saved.isFinishing());
    }

    /**
     * Opens a fresh builtin_barcode_qty session and submits two barcode and quantity pairs, one
     * value per step, leaving the prompt back at the barcode step.
     */
    private static StockTakeActivity twoRecords() {
        StockTakeActivity a = open("builtin_barcode_qty", null);
        submit(a, "A1");
        submit(a, "3");
        submit(a, "B2");
        submit(a, "4");
        return a;
    }
}
