/*
 * Tests WorkflowEditorActivity: creating and editing workflows, the add-step and header-field
 * dialogs, the colour box, and deleting and dragging steps. Each test seeds stored workflows with
 * Screens.startWithWorkflows and builds the editor, passing a workflowId extra when it edits one.
 * It fills dialogs through addStep and addHeader and reads back the result with
 * FileUtils.loadWorkflows and loadWorkflowOrder. Refused input shows as a toast, read with
 * ShadowToast. The h1000dp qualifier keeps every row laid out, so rows can be fetched by position.
 */
package com.nornenor.endpointliteplus;

import static com.nornenor.endpointliteplus.Screens.dialog;
import static com.nornenor.endpointliteplus.Screens.drag;
import static com.nornenor.endpointliteplus.Screens.idle;
import static com.nornenor.endpointliteplus.Screens.press;
import static com.nornenor.endpointliteplus.Screens.row;
import static com.nornenor.endpointliteplus.Screens.rowTexts;
import static com.nornenor.endpointliteplus.Screens.workflow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.export.HeaderField;
import app.export.HeaderFieldSource;
import app.export.ScanWorkflow;
import app.export.WorkflowStep;
import app.export.WorkflowStepType;
import app.storage.FileUtils;
import app.ui.StepDragCallback;

import com.nornenor.endpointliteplus.activities.WorkflowEditorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The workflow editor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // tall enough that every row is laid out
public final class WorkflowEditorTest {
    @Rule
    public final Screens.Dms dms = new Screens.Dms();

    @Test
    public void newWorkflowNeedsANameAndAStepThenIsSavedUnderANewIdAndAddedToTheOrder() throws Exception {
        // One stored workflow, a, is listed in workflowOrder, so the new workflow has to be added
        // after it.
        SharedPreferences prefs = Screens.startWithWorkflows(workflow("a", "Alpha", "#112233", "SCAN_BARCODE"));
        prefs.edit().putString("workflowOrder", "[\"a\"]").commit();
        WorkflowEditorActivity editor = Robolectric.buildActivity(WorkflowEditorActivity.class).setup().get();
        // Save is refused first for the empty name and then for a name with no steps, each time
        // with a toast.
        editor.findViewById(R.id.btnSaveWorkflow).performClick();
        assertEquals("Please enter a workflow name", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.etWorkflowName)).setText("Shelf Count");
        editor.findViewById(R.id.btnSaveWorkflow).performClick();
        assertEquals("Add at least one step", ShadowToast.getTextOfLatestToast());

        // Max chars 6 is kept for the numeric step; the barcode step's empty box gives 0.
        addStep(editor, R.id.rbTypeNumeric, "Quantity", "6");
        addStep(editor, R.id.rbScanBarcode, "SKU", "");
        // Spinner position 0 gives FIXED_TEXT, as the saved header field shows.
        addHeader(editor, 0, "Site", "North");
        ((LinearLayout) editor.findViewById(R.id.llColorStrip)).getChildAt(10).performClick();
        // Clicking the swatch at child index 10 of the colour strip copies its colour, #CC2200,
        // into the hex box.
        assertEquals("#CC2200", ((EditText) editor.findViewById(R.id.etColorHex)).getText().toString());
        editor.findViewById(R.id.btnSaveWorkflow).performClick();

        assertEquals("\"Shelf Count\" saved", ShadowToast.getTextOfLatestToast());
        // A successful save finishes the editor.
        assertTrue(editor.isFinishing());
        List<ScanWorkflow> stored = FileUtils.loadWorkflows(editor);
        assertEquals(2, stored.size());
        ScanWorkflow saved = stored.get(1);
        // A new id is wf_ followed by eight characters drawn from hex digits and dashes.
        assertTrue(saved.id.matches("wf_[0-9a-f-]{8}"));
        assertEquals("Shelf Count", saved.name);
        assertEquals("#CC2200", saved.buttonColor);
        assertTrue(saved.editableData); // the Editable data switch starts on
        // Steps are saved in the order they were added. The numeric radio button gives
        // ENTER_NUMERIC, and both steps are stored with the last argument true.
        assertEquals(List.of(new WorkflowStep(WorkflowStepType.ENTER_NUMERIC, "Quantity", 6, true),
                new WorkflowStep(WorkflowStepType.SCAN_BARCODE, "SKU", 0, true)), saved.steps);
        assertEquals(List.of(new HeaderField("Site", HeaderFieldSource.FIXED_TEXT, "North")), saved.headerFields);
        // The new id goes after the existing a in the stored order.
        assertEquals(List.of("a", saved.id), FileUtils.loadWorkflowOrder(editor));
    }

    /** Editing saves under the workflow's own id, in its place, with no copy. */
    @Test
    public void editingAnExistingWorkflowSavesItUnderItsOwnId() throws Exception {
        SharedPreferences prefs = Screens.startWithWorkflows(workflow("a", "Alpha", "#112233", "SCAN_BARCODE"),
                workflow("b", "Beta", "#445566", "SCAN_LOCATION", "ENTER_NUMERIC"));
        prefs.edit().putString("workflowOrder", "[\"b\",\"a\"]").commit();
        Intent edit = new Intent().putExtra("workflowId", "a");
        // With a workflowId extra the editor loads that workflow, so the hex box starts with its
        // stored colour.
        WorkflowEditorActivity editor = Robolectric.buildActivity(WorkflowEditorActivity.class, edit).setup().get();
        assertEquals("#112233", ((EditText) editor.findViewById(R.id.etColorHex)).getText().toString());
        ((EditText) editor.findViewById(R.id.etWorkflowName)).setText("Alpha 2");
        addStep(editor, R.id.rbScanLocation, "Bin", "");
        editor.findViewById(R.id.btnSaveWorkflow).performClick();

        // There are still two workflows. a is replaced at index 0 with the one added step, making
        // two; Beta is untouched; and the order b, a is unchanged.
        List<ScanWorkflow> stored = FileUtils.loadWorkflows(editor);
        assertEquals(2, stored.size());
        assertEquals("a", stored.get(0).id);
        assertEquals("Alpha 2", stored.get(0).name);
        assertEquals(2, stored.get(0).steps.size());
        assertEquals("Beta", stored.get(1).name);
        assertEquals(List.of("b", "a"), FileUtils.loadWorkflowOrder(editor));
    }

    /** The add-step dialog: max chars only for typed entries; every step but the auto one needs a label. */
    @Test
    public void addStepDialogShowsMaxCharsOnlyForTypedEntriesAndNeedsALabelUnlessAuto() throws Exception {
        Screens.startWithWorkflows();
        WorkflowEditorActivity editor = Robolectric.buildActivity(WorkflowEditorActivity.class).setup().get();
        editor.findViewById(R.id.btnAddStep).performClick();
        AlertDialog add = dialog();
        View maxChars = add.findViewById(R.id.panelMaxChars);
        // The max chars panel starts hidden. Each typed-entry type shows it, and choosing scan
        // location hides it again before the next round.
        assertEquals(View.GONE, maxChars.getVisibility());
        for (int typed : new int[] {R.id.rbTypeNumeric, R.id.rbTypeAlphaNumeric, R.id.rbTypeAlpha}) {
            ((RadioButton) add.findViewById(typed)).performClick();
            assertEquals(View.VISIBLE, maxChars.getVisibility());
            ((RadioButton) add.findViewById(R.id.rbScanLocation)).performClick();
            assertEquals(View.GONE, maxChars.getVisibility());
        }
        // With no label the step is refused with a toast and nothing is added.
        press(add, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please enter a label for this step", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.steps.isEmpty());

        // For AUTO_X1 the typed label is dropped and stored empty, and the list row shows a
        // placeholder instead.
        addStep(editor, R.id.rbAutoX1, "ignored", "");
        // The alpha radio button gives ENTER_TEXT, and the label is trimmed to Notes.
        addStep(editor, R.id.rbTypeAlpha, " Notes ", "");
        assertEquals(List.of(new WorkflowStep(WorkflowStepType.AUTO_X1, "", 0, true),
                new WorkflowStep(WorkflowStepType.ENTER_TEXT, "Notes", 0, true)), editor.steps);
        assertEquals(List.of("(auto — no label)", "Notes"), rowTexts(editor.findViewById(R.id.rvSteps), R.id.etStepLabel));
    }

    /** The header-field dialog shows the fixed-value box only for fixed text. */
    @Test
    public void headerFieldDialogShowsTheFixedValueBoxOnlyForFixedText() throws Exception {
        Screens.startWithWorkflows();
        WorkflowEditorActivity editor = Robolectric.buildActivity(WorkflowEditorActivity.class).setup().get();
        editor.findViewById(R.id.btnAddHeaderField).performClick();
        AlertDialog add = dialog();
        Spinner source = add.findViewById(R.id.spinnerHeaderSource);
        View fixedValue = add.findViewById(R.id.etFixedValue);
        // FIXED_TEXT comes twice, so the box is seen to come back after SCAN hid it.
        for (HeaderFieldSource each : new HeaderFieldSource[] {HeaderFieldSource.FIXED_TEXT, HeaderFieldSource.SCAN, HeaderFieldSource.FIXED_TEXT, HeaderFieldSource.AUTO_DATE}) {
            // The test relies on the spinner listing sources in HeaderFieldSource order, so the
            // ordinal picks the matching entry.
            source.setSelection(each.ordinal());
            // The visibility is checked after idle(), so the selection's effect has had a chance
            // to run.
            idle();
            assertEquals(each == HeaderFieldSource.FIXED_TEXT ? View.VISIBLE : View.GONE, fixedValue.getVisibility());
        }
        // With no label typed, the field is saved under the label Auto: date, which is also what
        // its row shows.
        press(add, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(new HeaderField("Auto: date", HeaderFieldSource.AUTO_DATE, "")), editor.headerFields);
        assertEquals(List.of("Auto: date"), rowTexts(editor.findViewById(R.id.rvHeaderFields), R.id.tvHeaderSource));
    }

    /** A typed colour is taken only as #RRGGBB. */
    @Test
    public void aTypedColourIsTakenOnlyAsHashAndSixHexDigits() throws Exception {
        Screens.startWithWorkflows();
        WorkflowEditorActivity editor = Robolectric.buildActivity(WorkflowEditorActivity.class).setup().get();
        EditText hex = editor.findViewById(R.id.etColorHex);
        // Surrounding spaces are trimmed, and the letter case is kept as typed.
        hex.setText(" #1a2B3c ");
        hex.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("#1a2B3c", editor.selectedColor);
        // The four values lack the #, have five digits, contain the non-hex G, or are a colour
        // name. None of them replaces the last accepted colour.
        for (String wrong : new String[] {"1A2B3C", "#1A2B3", "#1A2B3G", "red"}) {
            hex.setText(wrong);
            hex.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals("#1a2B3c", editor.selectedColor);
        }
    }

    /** Steps are deleted and reordered in the list, and saved in the order shown. */
    @Test
    public void stepsAreDeletedAndDraggedBeforeSaving() throws Exception {
        Screens.startWithWorkflows();
        WorkflowEditorActivity editor = Robolectric.buildActivity(WorkflowEditorActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.etWorkflowName)).setText("Three");
        addStep(editor, R.id.rbScanBarcode, "One", "");
        addStep(editor, R.id.rbScanBarcode, "Two", "");
        addStep(editor, R.id.rbScanBarcode, "Three", "");
        addStep(editor, R.id.rbScanBarcode, "Four", "");
        RecyclerView steps = editor.findViewById(R.id.rvSteps);
        idle();
        // Deleting row 0 removes One, leaving Two, Three, Four.
        row(steps, 0).findViewById(R.id.btnDeleteStep).performClick();
        idle();
        // dragged across two rows, the row keeps its holder and shows its new number
        RecyclerView.ViewHolder dragged = steps.findViewHolderForAdapterPosition(2);
        // Dragging position 2 (Four) to position 0 gives Four, Two, Three.
        drag(new StepDragCallback(editor), steps, 2, 0);
        assertSame(dragged, steps.findViewHolderForAdapterPosition(0));
        assertTrue(((TextView) row(steps, 0).findViewById(R.id.tvStepType)).getText().toString().startsWith("Step 1  ·  "));
        assertEquals(List.of("Four", "Two", "Three"), rowTexts(steps, R.id.etStepLabel));
        editor.findViewById(R.id.btnSaveWorkflow).performClick();
        // The saved steps keep the order shown after the drag.
        List<WorkflowStep> saved = FileUtils.loadWorkflows(editor).get(0).steps;
        assertEquals("Four", saved.get(0).label);
        assertEquals("Two", saved.get(1).label);
    }

    /**
     * type is a radio button id in the add-step dialog, and maxChars is the raw text for its box,
     * empty for none. The dialog is confirmed with its positive button, so any refusal shows as a
     * toast.
     */
    private static void addStep(WorkflowEditorActivity editor, int type, String label, String maxChars) {
        editor.findViewById(R.id.btnAddStep).performClick();
        AlertDialog add = dialog();
        ((RadioButton) add.findViewById(type)).performClick();
        ((EditText) add.findViewById(R.id.etStepLabel)).setText(label);
        ((EditText) add.findViewById(R.id.etMaxChars)).setText(maxChars);
        press(add, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * source is a spinner position, not an enum value. label and fixedValue are typed into the
     * dialog's boxes as given before the positive button is pressed.
     */
    private static void addHeader(WorkflowEditorActivity editor, int source, String label, String fixedValue) {
        editor.findViewById(R.id.btnAddHeaderField).performClick();
        AlertDialog add = dialog();
        ((Spinner) add.findViewById(R.id.spinnerHeaderSource)).setSelection(source);
        ((EditText) add.findViewById(R.id.etHeaderLabel)).setText(label);
        ((EditText) add.findViewById(R.id.etFixedValue)).setText(fixedValue);
        press(add, DialogInterface.BUTTON_POSITIVE);
    }
}
