/*
 * Drives StockTakeActivity through entering values, then checks the step prompt, status text and
 * colour, the records list and the totals. Before each test, setUp stores an extra workflow,
 * wf_lots, with a required barcode scan and an optional lot of up to four characters. Its header
 * has one prompted field, two automatic ones and one fixed one. Tests open wf_lots or built-in
 * workflows by id. Values reach the current step as typed text ended by Enter or Done, as a SCAN
 * broadcast or as a camera result, and idle() is called before the checks.
 */
package com.nornenor.endpointliteplus;

import static com.nornenor.endpointliteplus.Screens.color;
import static com.nornenor.endpointliteplus.Screens.dialog;
import static com.nornenor.endpointliteplus.Screens.fields;
import static com.nornenor.endpointliteplus.Screens.idle;
import static com.nornenor.endpointliteplus.Screens.open;
import static com.nornenor.endpointliteplus.Screens.press;
import static com.nornenor.endpointliteplus.Screens.rowTexts;
import static com.nornenor.endpointliteplus.Screens.submit;
import static com.nornenor.endpointliteplus.Screens.text;
import static com.nornenor.endpointliteplus.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;

import app.export.HeaderField;
import app.export.HeaderFieldSource;
import app.export.ScanWorkflow;
import app.export.WorkflowStep;
import app.export.WorkflowStepType;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** A stock take, and values from a scanner broadcast and the camera. */
@RunWith(RobolectricTestRunner.class)
public final class StockTakeTest {
    @Rule
    public final Screens.Dms dms = new Screens.Dms();
    /**
     * Status colours: red for a refused value, green for an accepted one.
     */
    private static final int RED = Color.parseColor("#EF4444");
    private static final int GREEN = Color.parseColor("#22C55E");

    @Before
    public void setUp() throws Exception {
        ArrayList<WorkflowStep> steps = new ArrayList<>(List.of(
                new WorkflowStep(WorkflowStepType.SCAN_BARCODE, "Barcode", 0, true),
                new WorkflowStep(WorkflowStepType.ENTER_ALPHANUMERIC, "Lot", 4, false)));
        ArrayList<HeaderField> header = new ArrayList<>(List.of(
                new HeaderField("Zone", HeaderFieldSource.PROMPT_EACH_TIME, ""),
                new HeaderField("Counter", HeaderFieldSource.AUTO_USER_NAME, ""),
                new HeaderField("Counted on", HeaderFieldSource.AUTO_DATE, ""),
                new HeaderField("Site", HeaderFieldSource.FIXED_TEXT, "HQ")));
        Screens.startWithUser(new ScanWorkflow("wf_lots", "Lot Count", "#2563EB", steps, header, true, false, 0));
    }

    @Test
    public void twoRecordsThroughBarcodeQtyGiveTwoLinesAndTheSum() {
        StockTakeActivity a = open("builtin_barcode_qty", null);
        assertEquals("Barcode", text(a, R.id.tvStepPrompt));
        a.etInput.setText("A1");
        // Enter is sent as a down and an up event, as a hardware key sends it. The value is taken,
        // the prompt moves to Quantity and the input box is emptied.
        a.etInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        a.etInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals("Quantity", text(a, R.id.tvStepPrompt));
        assertEquals("", a.etInput.getText().toString());
        a.etInput.setText("3");
        // The Done editor action submits the text just as Enter does.
        a.etInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        submit(a, "B2");
        submit(a, "4");

        assertEquals(List.of("A1", "B2"), rowTexts(a.findViewById(R.id.rvRecords), R.id.tvBarcode));
        assertEquals(List.of("3", "4"), rowTexts(a.findViewById(R.id.rvRecords), R.id.tvQty));
        // Totals count the records and add the quantities: 3 + 4 = 7. After the second record the
        // prompt is back at the first step.
        assertEquals("Records: 2   Total: 7", text(a, R.id.tvTotals));
        assertEquals("Barcode", text(a, R.id.tvStepPrompt));
    }

    @Test
    public void aBlankRequiredValueAndANonNumberAreRefusedInRed() {
        StockTakeActivity a = open("builtin_barcode_qty", null);
        // A value made only of spaces counts as blank, so the required barcode is refused and the
        // step stays at Barcode.
        submit(a, "  ");
        assertEquals("Barcode is required", text(a, R.id.tvStatus));
        assertEquals(RED, color(a, R.id.tvStatus));
        submit(a, "A1");
        submit(a, "three");
        assertEquals("Enter a whole number", text(a, R.id.tvStatus));
        assertEquals(RED, color(a, R.id.tvStatus));
        // A non-number is refused without moving on, so the next value, 3, still lands in Quantity
        // and completes the record.
        assertEquals("Quantity", text(a, R.id.tvStepPrompt));
        submit(a, "3");
        assertEquals(GREEN, color(a, R.id.tvStatus));
        assertEquals("Records: 1   Total: 3", text(a, R.id.tvTotals));
    }

    @Test
    public void anAutoX1StepFillsOneAndCompletesTheRecord() {
        // builtin_barcode_auto follows the barcode with an AUTO_X1 step that needs no input. Each
        // barcode therefore completes a record on its own: two submits give two rows and a total
        // of 1 + 1 = 2.
        StockTakeActivity a = open("builtin_barcode_auto", null);
        submit(a, "A1");
        submit(a, "A1");
        assertEquals(List.of("A1", "A1"), rowTexts(a.findViewById(R.id.rvRecords), R.id.tvBarcode));
        // The auto step's value, 1, is kept in the record's fields map under Step_2.
        assertEquals("1", a.records.get(0).fields.get("Step_2"));
        assertEquals("Records: 2   Total: 2", text(a, R.id.tvTotals));
        assertEquals("Barcode", text(a, R.id.tvStepPrompt));
    }

    @Test
    public void theHeaderAsksForAPromptedFieldAndFillsTheAutoOnesAnOptionalStepMayBeBlank() throws Exception {
        StockTakeActivity a = open("wf_lots", null);
        // Opening wf_lots first asks for the PROMPT_EACH_TIME field in a dialog titled with its
        // label. The auto and fixed fields are not asked for.
        AlertDialog prompt = dialog();
        assertEquals("Zone", title(prompt));
        // The padding around Z9 is trimmed before it goes into the heading.
        fields(prompt).get(0).setText(" Z9 ");
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
        assertEquals("Barcode", text(a, R.id.tvStepPrompt));

        submit(a, "A1");
        // An empty value is accepted for the optional Lot step and saved as an empty quoted field.
        submit(a, "");
        a.findViewById(R.id.btnSave).performClick();
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        List<String> lines = Files.readAllLines(a.sessionFile.toPath());
        // Each header field is written as Label: value: the typed Z9, the user's name for
        // AUTO_USER_NAME, today's date for AUTO_DATE and the stored HQ for FIXED_TEXT.
        assertTrue(lines.containsAll(List.of("\"Zone: Z9\"", "\"Counter: Ann\"", "\"Counted on: " + date + "\"", "\"Site: HQ\"")));
        assertTrue(lines.get(lines.size() - 1).startsWith("\"A1\",\"\",\"Ann\",\"7\","));
    }

    @Test
    public void aScannerBroadcastAndACameraResultArriveAsTheStepValue() {
        StockTakeActivity a = open("builtin_barcode_qty", null);
        // The barcode comes in the DataWedge data_string extra with spaces around it. It is
        // trimmed and taken as the Barcode step's value, so the prompt moves on.
        a.sendBroadcast(new Intent("com.nornenor.endpointliteplus.SCAN").putExtra("com.symbol.datawedge.data_string", " 4006381333931 "));
        idle();
        assertEquals("Quantity", text(a, R.id.tvStepPrompt));

        a.findViewById(R.id.btnCamera).performClick();
        Intent capture = shadowOf(a).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        // The capture result's SCAN_RESULT extra fills the Quantity step and completes the record.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "12"));
        idle();
        assertEquals(List.of("4006381333931"), rowTexts(a.findViewById(R.id.rvRecords), R.id.tvBarcode));
        assertEquals(List.of("12"), rowTexts(a.findViewById(R.id.rvRecords), R.id.tvQty));
    }

    @Test
    public void aCancelledCameraScanUnknownExtrasAndAPausedScreenChangeNothing() {
        // The controller is kept so the test can pause the screen later.
        ActivityController<StockTakeActivity> screen = Robolectric.buildActivity(StockTakeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StockTakeActivity.class).putExtra("workflowId", "builtin_barcode_qty")).setup();
        StockTakeActivity a = screen.get();
        a.findViewById(R.id.btnCamera).performClick();
        // A cancelled capture with no data is ignored, and so is a broadcast carrying only a text
        // extra, so the prompt stays at Barcode.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        a.sendBroadcast(new Intent("com.nornenor.endpointliteplus.SCAN").putExtra("text", "X1"));
        idle();
        assertEquals("Barcode", text(a, R.id.tvStepPrompt));

        // Once paused, even a broadcast with a barcode_data extra leaves the step where it was.
        screen.pause();
        a.sendBroadcast(new Intent("com.nornenor.endpointliteplus.SCAN").putExtra("barcode_data", "X2"));
        idle();
        assertEquals("Barcode", text(a, R.id.tvStepPrompt));
    }
}
