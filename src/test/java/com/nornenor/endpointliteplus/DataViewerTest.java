/*
 * Opens DataViewerActivity from a saved stock-take session and checks what it shows: the selected
 * file, record rows, summary, top barcode and bars, whether rows can be edited, and which files it
 * lists. Sessions come from saveSession, where the first argument names the workflow and the rest
 * are step values in order. An edit is checked both in the session file's lines and in the audit
 * rows, whose last entry records the latest action.
 */
package com.nornenor.endpointliteplus;

import static com.nornenor.endpointliteplus.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.storage.FileUtils;

import com.nornenor.endpointliteplus.activities.DataViewerActivity;
import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The data viewer, opened from the stock-take screen's View Data. */
@RunWith(RobolectricTestRunner.class)
public final class DataViewerTest {
    @Rule
    public final Screens.Dms dms = new Screens.Dms();

    @Test
    public void viewDataShowsTheSessionAndAnEditRewritesItsRowInPlace() throws Exception {
        startMain();
        StockTakeActivity st = saveSession("builtin_barcode_qty", "A1", "3", "B2", "4");
        st.findViewById(R.id.btnViewData).performClick();
        DataViewerActivity viewer = follow(st, DataViewerActivity.class);
        File file = st.sessionFile;

        assertEquals(file.getName(), viewer.spinnerFiles.getSelectedItem());
        assertEquals(Arrays.asList("A1", "B2"), rowTexts(viewer.rvRecords, R.id.tvBarcode));
        // The total adds the quantities, 3 + 4 = 7, over 2 lines.
        assertEquals("Lines: 2   ·   Total: 7", viewer.tvSummary.getText().toString());
        // B2 is top because its quantity, 4, beats A1's 3.
        assertEquals("Top: B2", viewer.tvTopBarcode.getText().toString());
        assertEquals("✏  Editable", viewer.tvDateRange.getText().toString());
        List<String> audit = auditRows();
        // Opening the viewer appends a VIEW row by Ann naming this file, with its last three
        // columns empty.
        assertTrue(audit.get(audit.size() - 1).endsWith(",\"7\",\"Ann\",\"VIEW\",\"" + file.getName() + "\",\"\",\"\",\"\""));

        // The whole file is kept so the edit can be shown to change that one row and nothing else.
        String before = String.join("\n", lines(file));
        // The second row is B2; clicking it opens the edit dialog with the barcode in the first
        // field.
        viewer.rvRecords.getChildAt(1).performClick();
        AlertDialog edit = dialog();
        assertEquals("B2", fields(edit).get(0).getText().toString());
        fields(edit).get(0).setText("B9");
        press(edit, DialogInterface.BUTTON_POSITIVE);

        // Only B2's barcode changes; its quantity, user and the other lines stay exactly as they
        // were.
        assertEquals(before.replace("\"B2\",\"4\",\"Ann\",\"7\"", "\"B9\",\"4\",\"Ann\",\"7\""), String.join("\n", lines(file)));
        assertEquals(Arrays.asList("A1", "B9"), rowTexts(viewer.rvRecords, R.id.tvBarcode));
        audit = auditRows();
        // The EDIT row names the field, Barcode, and its old and new values.
        assertTrue(audit.get(audit.size() - 1).endsWith(",\"7\",\"Ann\",\"EDIT\",\"" + file.getName() + "\",\"Barcode\",\"B2\",\"B9\""));
    }

    /** The summary, Top and bars count each record's units (its Quantity), as the report does, not a numeric barcode. */
    @Test
    public void theSummaryAndTopCountUnitsNotNumericBarcodes() throws Exception {
        startMain();
        StockTakeActivity st = saveSession("builtin_barcode_qty", "Box, large", "4", "40170725", "25", "CRATE-3", "1");
        st.findViewById(R.id.btnViewData).performClick();
        DataViewerActivity viewer = follow(st, DataViewerActivity.class);
        // Total is 4 + 25 + 1 = 30 over 3 lines; the numeric barcode 40170725 is not added in.
        assertEquals("Lines: 3   ·   Total: 30", viewer.tvSummary.getText().toString());
        // Top is the record with the most units, 25.
        assertEquals("Top: 40170725", viewer.tvTopBarcode.getText().toString());
        View barBox = viewer.rvRecords.getChildAt(0).findViewById(R.id.vBar);
        View bar4017 = viewer.rvRecords.getChildAt(1).findViewById(R.id.vBar);
        View barCrate = viewer.rvRecords.getChildAt(2).findViewById(R.id.vBar);
        // The bar's parent width is the full track; the bar with the largest quantity fills it.
        int track = ((View) bar4017.getParent()).getWidth();
        assertEquals(track, bar4017.getLayoutParams().width);
        // Box, large has 4 of the top 25 units, so its bar is track * 4 / 25 with integer
        // division; CRATE-3, with 1 unit, gets track / 25.
        assertEquals(track * 4 / 25, barBox.getLayoutParams().width);
        assertEquals(track / 25, barCrate.getLayoutParams().width);
    }

    @Test
    public void aWorkflowWithoutEditableDataOpensReadOnly() throws Exception {
        startMain();
        // A workflow with editableData false and two steps, Barcode then Quantity, stored as the
        // only workflow.
        JSONObject workflow = new JSONObject().put("id", "audit_count").put("name", "Audit Count").put("editableData", false)
                .put("steps", new JSONArray().put(new JSONObject().put("type", "SCAN_BARCODE").put("label", "Barcode"))
                        .put(new JSONObject().put("type", "ENTER_NUMERIC").put("label", "Quantity")));
        FileUtils.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("workflows", new JSONArray().put(workflow).toString()).commit();
        StockTakeActivity st = saveSession("audit_count", "A1", "3");
        // The session file records the workflow's flag as a quoted "Editable: false" line.
        assertTrue(lines(st.sessionFile).contains("\"Editable: false\""));
        st.findViewById(R.id.btnViewData).performClick();
        DataViewerActivity viewer = follow(st, DataViewerActivity.class);
        // The audit size is read after the viewer opens, so the check below covers only the click.
        int auditSize = auditRows().size();

        assertEquals("\ud83d\udd12  Read Only — Audit Mode", viewer.tvDateRange.getText().toString());
        View row = viewer.rvRecords.getChildAt(0);
        // Rows get no click listener, so a click opens no dialog and writes no audit row.
        assertFalse(row.hasOnClickListeners());
        row.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(auditSize, auditRows().size());
    }

    @Test
    public void theViewerListsTheFilesOfItsWorkflowAndShowsTheChosenOne() throws Exception {
        startMain();
        StockTakeActivity qty = saveSession("builtin_barcode_qty", "A1", "3", "B2", "4");
        StockTakeActivity loc = saveSession("builtin_barcode_qty_loc", "C3", "5", "L1");
        // Setting the modification times fixes the order, because the viewer lists newer files
        // first.
        loc.sessionFile.setLastModified(1_000_000L);
        qty.sessionFile.setLastModified(2_000_000L); // newest, listed first

        loc.findViewById(R.id.btnViewData).performClick();
        DataViewerActivity viewer = follow(loc, DataViewerActivity.class);
        // Opened from the loc session, the viewer offers only the one file of that workflow.
        assertEquals(1, viewer.spinnerFiles.getCount());
        assertEquals(Arrays.asList("C3"), rowTexts(viewer.rvRecords, R.id.tvBarcode));

        // Started without a workflow, the viewer lists every session file.
        DataViewerActivity all = Robolectric.buildActivity(DataViewerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DataViewerActivity.class)).setup().get();
        idle();
        // Both files are listed, and the newer one, qty's, is selected first.
        assertEquals(2, all.spinnerFiles.getCount());
        assertEquals(Arrays.asList("A1", "B2"), rowTexts(all.rvRecords, R.id.tvBarcode));
        // Choosing the second file reloads the rows with that file's barcode and location.
        all.spinnerFiles.setSelection(1);
        idle();
        assertEquals(Arrays.asList("C3"), rowTexts(all.rvRecords, R.id.tvBarcode));
        assertEquals(Arrays.asList("L1"), rowTexts(all.rvRecords, R.id.tvLocation));
    }
}
