/*
 * Checks ReportActivity against session CSV files, both through the main screen's dashboard files
 * count and when the report is built directly. Sessions are made with Screens.saveSession or
 * written by hand into the Sessions folder. The report orders files by last-modified time, newest
 * first. It sums each file's quantities and sizes each row's bar against the largest total. The
 * activity's view fields are read directly. idle lets selection changes and loading settle before
 * the assertions run.
 */
package com.nornenor.endpointliteplus;

import static com.nornenor.endpointliteplus.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.nornenor.endpointliteplus.activities.MainActivity;
import com.nornenor.endpointliteplus.activities.ReportActivity;
import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** The report, opened from the main screen's dashboard files count. */
@RunWith(RobolectricTestRunner.class)
public final class ReportTest {
    @Rule
    public final Screens.Dms dms = new Screens.Dms();

    @Test
    public void theDashboardFilesCountOpensTheReportOfEachSessionFile() throws Exception {
        MainActivity main = startMain().get();
        // This session has two records of 3 and 12 units; the other has one record of 5 units at
        // location L1.
        StockTakeActivity qty = saveSession("builtin_barcode_qty", "A1", "3", "B2", "12");
        StockTakeActivity loc = saveSession("builtin_barcode_qty_loc", "C3", "5", "L1");
        // Last-modified times are set explicitly so the order does not depend on how fast the
        // files were written.
        loc.sessionFile.setLastModified(1_000_000L);
        qty.sessionFile.setLastModified(2_000_000L); // newest, listed first
        main.dashFilesView.performClick();
        ReportActivity report = follow(main, ReportActivity.class);

        assertEquals(2, report.fileSpinner.getCount());
        assertEquals(qty.sessionFile.getName(), report.fileSpinner.getSelectedItem());
        // Two lines and 3 + 12 = 15 units in total.
        assertEquals("Lines: 2   ·   Total Units: 15", report.summaryView.getText().toString());
        // The top barcode is the one with the largest quantity, 12.
        assertEquals("Top: B2  (12 units)", report.barcodeView.getText().toString());
        // When all records share one date, a single Date is shown rather than a range; records
        // from saveSession carry the current date.
        assertEquals("Date: " + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), report.dateRangeView.getText().toString());
        assertEquals(Arrays.asList("A1", "B2"), rowTexts(report.recordList, R.id.tvBarcode));
        assertEquals(Arrays.asList("3", "12"), rowTexts(report.recordList, R.id.tvTotal));
        View barA1 = report.recordList.getChildAt(0).findViewById(R.id.vBar);
        View barB2 = report.recordList.getChildAt(1).findViewById(R.id.vBar);
        // Bars scale to the track width of the largest total: B2's 12 units fill the track, and
        // A1's 3 units get 3/12, a quarter of it.
        int track = ((View) barB2.getParent()).getWidth();
        assertEquals(track, barB2.getLayoutParams().width);
        assertEquals(track / 4, barA1.getLayoutParams().width);

        // Selecting the second file reloads the view; idle lets the selection listener run first.
        report.fileSpinner.setSelection(1);
        idle();
        assertEquals("Lines: 1   ·   Total Units: 5", report.summaryView.getText().toString());
        assertEquals(Arrays.asList("C3"), rowTexts(report.recordList, R.id.tvBarcode));
        assertEquals(Arrays.asList("L1"), rowTexts(report.recordList, R.id.tvLocation));
    }

    @Test
    public void withoutSessionFilesTheReportSaysSoAndSharesNothing() throws Exception {
        startMain();
        // Built directly with no session files, so the empty view shows, the file spinner is
        // hidden and sharing is disabled.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)).setup().get();
        assertEquals(View.VISIBLE, report.emptyView.getVisibility());
        assertEquals(View.GONE, report.fileSpinner.getVisibility());
        assertFalse(report.shareButton.isEnabled());
    }

    @Test
    public void recordsOfSeveralDaysGiveADateRange() throws Exception {
        startMain();
        // The report reads session files from this folder under the external files directory, so a
        // file written here is listed without going through a stock take.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "AcmeScanLitePlus/Sessions");
        dir.mkdirs();
        // The records are not in date order, and the range must show the earliest and latest dates
        // across them rather than the first and last rows.
        Files.write(new File(dir, "builtin_barcode_qty_20240305_100000.csv").toPath(), String.join("\n",
                "\"Workflow: Barcode → Qty\"", "\"Workflow ID: builtin_barcode_qty\"", "\"Terminal: T001\"", "\"User: Ann (7)\"",
                "\"Session: 2024-03-01 09:00:00\"", "\"Barcode\",\"Quantity\",\"User Name\",\"User ID\",\"Date\",\"Time\"",
                "\"A1\",\"3\",\"Ann\",\"7\",\"2024-03-05\",\"10:00:00\"", "\"B2\",\"4\",\"Ann\",\"7\",\"2024-03-01\",\"09:00:00\"",
                "\"C3\",\"1\",\"Ann\",\"7\",\"2024-03-01\",\"09:30:00\"").getBytes(StandardCharsets.UTF_8));
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)).setup().get();
        idle();
        assertEquals("Dates: 2024-03-01 → 2024-03-05", report.dateRangeView.getText().toString());
    }
}
