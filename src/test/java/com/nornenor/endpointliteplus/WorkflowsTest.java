/*
 * Robolectric tests drive the main screen, the built-in workflows screen, the programming screen
 * and the workflow editor over workflows seeded with Screens.startWithWorkflows, which returns the
 * SharedPreferences the tests edit further. Each test builds an activity, then checks rows, button
 * fills, started screens and dialogs through the Screens helpers. Drags go through the real drag
 * callbacks, so the saved order or storage can be read back afterwards. The Dms rule field is
 * applied around every test.
 */
package com.nornenor.endpointliteplus;

import static com.nornenor.endpointliteplus.Screens.dialog;
import static com.nornenor.endpointliteplus.Screens.drag;
import static com.nornenor.endpointliteplus.Screens.fill;
import static com.nornenor.endpointliteplus.Screens.idle;
import static com.nornenor.endpointliteplus.Screens.message;
import static com.nornenor.endpointliteplus.Screens.nextScreen;
import static com.nornenor.endpointliteplus.Screens.press;
import static com.nornenor.endpointliteplus.Screens.row;
import static com.nornenor.endpointliteplus.Screens.rowTexts;
import static com.nornenor.endpointliteplus.Screens.workflow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.export.ScanWorkflow;
import app.storage.FileUtils;
import app.ui.WorkflowDragCallback;
import app.ui.ProgrammingWorkflowDragCallback;
import app.workflow.WorkflowFactory;

import com.nornenor.endpointliteplus.activities.DefaultWorkflowsActivity;
import com.nornenor.endpointliteplus.activities.LicenseActivity;
import com.nornenor.endpointliteplus.activities.MainActivity;
import com.nornenor.endpointliteplus.activities.ProgrammingActivity;
import com.nornenor.endpointliteplus.activities.WorkflowEditorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The main screen's workflow buttons, the built-in workflows, the programming screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // tall enough that every row is laid out
public final class WorkflowsTest {
    /**
     * Three fixtures with ids a, b and c and distinct colours; Alpha has two steps and the others
     * one, which the programming screen later shows as "2 steps" and "1 steps".
     */
    private static final String ALPHA = workflow("a", "Alpha", "#112233", "SCAN_BARCODE", "ENTER_NUMERIC");
    private static final String BETA = workflow("b", "Beta", "#445566", "SCAN_BARCODE");
    private static final String GAMMA = workflow("c", "Gamma", "#778899", "SCAN_LOCATION");

    /**
     * A JUnit rule, so it wraps each test in this class.
     */
    @Rule
    public final Screens.Dms dms = new Screens.Dms();

    @Test
    public void mainScreenShowsTheWorkflowsInSavedOrderAndSavesADrag() throws Exception {
        SharedPreferences prefs = Screens.startWithWorkflows(ALPHA, BETA, GAMMA);
        // The saved order lists c, an id "gone" that is not stored, then a; the expected rows
        // Gamma, Alpha, Beta show the unknown id is dropped and b, absent from the order, comes
        // last. The settings JSON supplies the name and id read back as "Ann  ·  ID: 42".
        prefs.edit().putString("workflowOrder", "[\"c\",\"gone\",\"a\"]")
                .putString("settings", "{\"userName\":\"Ann\",\"userId\":\"42\"}").commit();
        // A screen used by touch: no view holds focus (Android 15's focused TextView takes the
        // first Escape to clear its focus).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // setup() runs through resume, so onResume has both filled the list and started the
        // licence screen by the time idle() returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // No licence: onResume fills the list, then sends the user to the licence screen.
        assertEquals(LicenseActivity.class.getName(), nextScreen(main));

        RecyclerView list = main.findViewById(R.id.rvWorkflows);
        assertEquals(List.of("Gamma", "Alpha", "Beta"), rowTexts(list, R.id.btnWorkflow));
        assertEquals(Color.parseColor("#778899"), fill(row(list, 0).findViewById(R.id.btnWorkflow)));
        assertEquals("Ann  ·  ID: 42", main.userStripView.getText().toString());

        // Moves row 2 (Alpha) to position 1: Gamma, Alpha, Beta becomes Gamma, Beta, Alpha, and
        // the callback saves the ids c, b, a as the new order.
        drag(new WorkflowDragCallback(main), list, 2, 1);
        assertEquals(List.of("Gamma", "Beta", "Alpha"), rowTexts(list, R.id.btnWorkflow));
        assertEquals("[\"c\",\"b\",\"a\"]", prefs.getString("workflowOrder", null));

        // Each click's started screen is taken with nextScreen straight after it, so each
        // assertion pairs with the click just before.
        main.findViewById(R.id.btnProgramming).performClick();
        assertEquals(ProgrammingActivity.class.getName(), nextScreen(main));
        main.findViewById(R.id.btnDefaultWorkflows).performClick();
        assertEquals(DefaultWorkflowsActivity.class.getName(), nextScreen(main));

        // The Exit button, Escape and F1 all raise the same question; No is pressed each time so
        // the screen stays open for the next key.
        main.findViewById(R.id.btnF1Exit).performClick();
        assertEquals("Do you want to exit?", message(dialog()));
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        for (int key : new int[] {KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_F1}) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            AlertDialog ask = dialog();
            assertTrue(ask.isShowing());
            assertEquals("Do you want to exit?", message(ask));
            press(ask, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    /** The main screen's Exit, before onResume's licence gate finishes the screen by itself. */
    @Test
    public void exitNoKeepsTheMainScreenAndYesFinishesIt() throws Exception {
        Screens.startWithWorkflows();
        // Stops after start(), so onResume's licence gate has not run and isFinishing depends only
        // on the dialog answer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().get();
        main.findViewById(R.id.btnF1Exit).performClick();
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    /** The main screen's rules: no saved order keeps the stored order; no user name or id shows the hint. */
    @Test
    public void withoutSavedOrderOrUserTheMainScreenKeepsStoredOrderAndShowsTheHint() throws Exception {
        // With no workflowOrder and no settings stored, the rows keep storage order (Beta before
        // Alpha) and the strip shows the hint.
        Screens.startWithWorkflows(BETA, ALPHA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(List.of("Beta", "Alpha"), rowTexts(main.findViewById(R.id.rvWorkflows), R.id.btnWorkflow));
        assertEquals("Tap Config to set User Name / ID", main.userStripView.getText().toString());
    }

    /** Storage: a stored workflow that does not parse is left out; an unreadable order counts as none. */
    @Test
    public void unreadableStoredWorkflowsAndOrderAreSkipped() throws Exception {
        // Four stored entries: Beta, one whose step type NOPE is unknown, a bare JSON string, and
        // Alpha; only Beta and Alpha are expected on both the main list and the programming list.
        SharedPreferences prefs = Screens.startWithWorkflows(BETA, "{\"id\":\"x\",\"steps\":[{\"type\":\"NOPE\"}]}", "\"text\"", ALPHA);
        // An order that is not JSON must be treated as no order, leaving storage order in place.
        prefs.edit().putString("workflowOrder", "not json").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(List.of("Beta", "Alpha"), rowTexts(main.findViewById(R.id.rvWorkflows), R.id.btnWorkflow));
        ProgrammingActivity programming = Robolectric.buildActivity(ProgrammingActivity.class).setup().get();
        assertEquals(List.of("Beta", "Alpha"), rowTexts(programming.findViewById(R.id.rvWorkflows), R.id.tvWorkflowName));
    }

    @Test
    public void defaultWorkflowsListsTheSevenBuiltInsAsColouredButtonsAndBackCloses() throws Exception {
        Screens.startWithWorkflows();
        DefaultWorkflowsActivity presets = Robolectric.buildActivity(DefaultWorkflowsActivity.class).setup().get();
        RecyclerView list = presets.findViewById(R.id.rvPresets);
        List<String> names = new ArrayList<>();
        // The expected names and colours come from WorkflowFactory itself, so the screen is
        // checked row by row against the factory's order, with the count fixed at seven.
        List<ScanWorkflow> builtIns = WorkflowFactory.builtInWorkflows();
        for (ScanWorkflow builtIn : builtIns) names.add(builtIn.name);
        assertEquals(7, names.size());
        assertEquals(names, rowTexts(list, R.id.btnWorkflow));
        for (int i = 0; i < builtIns.size(); i++) {
            assertEquals(Color.parseColor(builtIns.get(i).buttonColor), fill(row(list, i).findViewById(R.id.btnWorkflow)));
        }
        presets.findViewById(R.id.btnBack).performClick();
        assertTrue(presets.isFinishing());
    }

    @Test
    public void programmingListsEditsDeletesReordersAndStartsNewWorkflows() throws Exception {
        Screens.startWithWorkflows(ALPHA, BETA, GAMMA);
        ProgrammingActivity programming = Robolectric.buildActivity(ProgrammingActivity.class).setup().get();
        RecyclerView list = programming.findViewById(R.id.rvWorkflows);
        assertEquals(List.of("Alpha", "Beta", "Gamma"), rowTexts(list, R.id.tvWorkflowName));
        // The second text joins the step count, taken as is, with the header state; for Alpha two
        // steps give "2 steps  ·  No header".
        assertEquals(List.of("2 steps  ·  No header", "1 steps  ·  No header", "1 steps  ·  No header"), rowTexts(list, R.id.tvStepCount));

        // Edit starts the editor with the row's id as the workflowId extra; building the editor
        // from that same intent checks it loads Alpha's name and both steps.
        row(list, 0).findViewById(R.id.btnEdit).performClick();
        Intent edit = shadowOf(programming).getNextStartedActivity();
        assertEquals("a", edit.getStringExtra("workflowId"));
        WorkflowEditorActivity editor = Robolectric.buildActivity(WorkflowEditorActivity.class, edit).setup().get();
        assertEquals("Alpha", ((EditText) editor.findViewById(R.id.etWorkflowName)).getText().toString());
        assertEquals(2, ((RecyclerView) editor.findViewById(R.id.rvSteps)).getAdapter().getItemCount());

        // Delete only asks first: storage still holds three workflows until Yes is pressed, after
        // which both the rows and storage hold a and c.
        row(list, 1).findViewById(R.id.btnDelete).performClick();
        AlertDialog ask = dialog();
        assertTrue(message(ask).startsWith("This workflow will be removed from the main screen."));
        assertEquals(3, FileUtils.loadWorkflows(programming).size());
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Alpha", "Gamma"), rowTexts(list, R.id.tvWorkflowName));
        assertEquals(List.of("a", "c"), ids(FileUtils.loadWorkflows(programming)));

        // Moves Gamma from row 1 to row 0; unlike the main screen's drag, this one rewrites the
        // order of the stored workflows, read back as c, a.
        drag(new ProgrammingWorkflowDragCallback(programming), list, 1, 0);
        assertEquals(List.of("Gamma", "Alpha"), rowTexts(list, R.id.tvWorkflowName));
        assertEquals(List.of("c", "a"), ids(FileUtils.loadWorkflows(programming)));

        // A new workflow is started with no workflowId extra, and the editor then opens with an
        // empty name and no steps.
        programming.findViewById(R.id.btnNewWorkflow).performClick();
        Intent created = shadowOf(programming).getNextStartedActivity();
        assertNull(created.getStringExtra("workflowId"));
        WorkflowEditorActivity blank = Robolectric.buildActivity(WorkflowEditorActivity.class, created).setup().get();
        assertEquals("", ((EditText) blank.findViewById(R.id.etWorkflowName)).getText().toString());
        assertTrue(blank.steps.isEmpty());

        programming.findViewById(R.id.btnBack).performClick();
        assertTrue(programming.isFinishing());
    }

    /**
     * Keeps the ids in list order so storage order can be compared with a plain list.
     */
    private static List<String> ids(List<ScanWorkflow> workflows) {
        List<String> ids = new ArrayList<>();
        for (ScanWorkflow workflow : workflows) ids.add(workflow.id);
        return ids;
    }
}
