/*
 * Drives the main screen and the default-workflows screen under Robolectric and checks the Intent
 * each button hands to StockTakeActivity. setUp stores one custom workflow through
 * Screens.startWithUser, so the main list has that entry at position 0. The tests then vary the
 * "lastFile_" plus workflow id preferences. With no key set, the stock take starts at once. With a
 * path to an existing file, a dialog must be answered first. With a path to a missing file, the
 * stock take again starts at once. The click helper idles the looper after each tap so that
 * dialogs and started Intents are in place before the assertions read them.
 */
package com.nornenor.endpointliteplus;

import static com.nornenor.endpointliteplus.Screens.dialog;
import static com.nornenor.endpointliteplus.Screens.idle;
import static com.nornenor.endpointliteplus.Screens.press;
import static com.nornenor.endpointliteplus.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import app.export.ScanWorkflow;
import app.export.WorkflowStep;
import app.export.WorkflowStepType;
import app.storage.FileUtils;

import com.nornenor.endpointliteplus.activities.DefaultWorkflowsActivity;
import com.nornenor.endpointliteplus.activities.MainActivity;
import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The main screen's workflow buttons, its Count button and the default-workflows screen start the stock take. */
@RunWith(RobolectricTestRunner.class)
public final class LaunchWorkflowTest {
    /**
     * The rule is held only for its effect around each test; no test in this class reads the
     * field.
     */
    @Rule
    public final Screens.Dms dms = new Screens.Dms();
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // A single barcode step is enough for the workflow to appear in the main list; its id
        // wf_shelf is what the tests expect in the started Intent's workflowId extra.
        ArrayList<WorkflowStep> steps = new ArrayList<>(List.of(new WorkflowStep(WorkflowStepType.SCAN_BARCODE, "Barcode", 0, true)));
        ctx = Screens.startWithUser(new ScanWorkflow("wf_shelf", "Shelf Count", "#2563EB", steps, new ArrayList<>(), true, false, 0));
        // These are the preferences the launch code reads, so keys written through this object
        // decide whether a saved session is offered.
        prefs = FileUtils.getPrefs(ctx);
    }

    @Test
    public void eachEntryStartsTheStockTakeWithItsWorkflow() {
        // Idling after setup lets the RecyclerView lay out its rows, which click needs because it
        // reaches rows by child index.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main, R.id.rvWorkflows, 0);
        assertEquals("wf_shelf", started(main, StockTakeActivity.class).getStringExtra("workflowId"));
        // The Count button starts the builtin_barcode_auto workflow directly, without going
        // through the list.
        main.findViewById(R.id.btnCountFunction).performClick();
        assertEquals("builtin_barcode_auto", started(main, StockTakeActivity.class).getStringExtra("workflowId"));

        DefaultWorkflowsActivity presets = Robolectric.buildActivity(DefaultWorkflowsActivity.class).setup().get();
        idle();
        // Position 2 of the presets list is expected to be builtin_barcode_qty, so reordering the
        // presets changes which workflow this assertion sees.
        click(presets, R.id.rvPresets, 2);
        Intent start = started(presets, StockTakeActivity.class);
        assertEquals("builtin_barcode_qty", start.getStringExtra("workflowId"));
        // With no saved path in the preferences, no resumeFile extra is added.
        assertFalse(start.hasExtra("resumeFile"));
    }

    @Test
    public void aSavedSessionAsksFirstResumePassesItNewSessionForgetsIt() throws Exception {
        File saved = new File(ctx.getExternalFilesDir(null), "saved.csv");
        // The file is written before any screen is built, so the launch code finds an existing
        // file behind the saved path.
        Files.writeString(saved.toPath(), "\"Workflow: x\"\n\"Barcode\",\"User Name\"\n\"A1\",\"Ann\"\n");
        // The same path is stored under all three workflow keys, so the list entry, the Count
        // button and the preset each find a saved session.
        prefs.edit().putString("lastFile_wf_shelf", saved.getPath())
                .putString("lastFile_builtin_barcode_auto", saved.getPath())
                .putString("lastFile_builtin_barcode_qty", saved.getPath()).commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main, R.id.rvWorkflows, 0);
        // No started activity yet means the resume question is asked before anything is launched.
        assertNull(started(main, StockTakeActivity.class));
        // The positive button resumes, passing the saved path on as the resumeFile extra.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(saved.getPath(), started(main, StockTakeActivity.class).getStringExtra("resumeFile"));

        main.findViewById(R.id.btnCountFunction).performClick();
        assertNull(started(main, StockTakeActivity.class));
        // The negative button starts a new session without resumeFile and also removes the saved
        // key for that workflow.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        Intent fresh = started(main, StockTakeActivity.class);
        assertEquals("builtin_barcode_auto", fresh.getStringExtra("workflowId"));
        assertFalse(fresh.hasExtra("resumeFile"));
        // Only the Count workflow's key is removed; the preset below still finds its own key and
        // asks again.
        assertFalse(prefs.contains("lastFile_builtin_barcode_auto"));

        DefaultWorkflowsActivity presets = Robolectric.buildActivity(DefaultWorkflowsActivity.class).setup().get();
        idle();
        click(presets, R.id.rvPresets, 2);
        assertNull(started(presets, StockTakeActivity.class));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(saved.getPath(), started(presets, StockTakeActivity.class).getStringExtra("resumeFile"));
    }

    @Test
    public void aSavedPathWhoseFileIsGoneStartsANewSession() {
        // The path points inside the external files folder, but no file is ever written there, so
        // the saved entry refers to nothing.
        prefs.edit().putString("lastFile_wf_shelf", new File(ctx.getExternalFilesDir(null), "gone.csv").getPath()).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main, R.id.rvWorkflows, 0);
        Intent start = started(main, StockTakeActivity.class);
        assertEquals("wf_shelf", start.getStringExtra("workflowId"));
        assertFalse(start.hasExtra("resumeFile"));
    }

    /**
     * Asserts that the row exists, clicks the row's btnWorkflow button rather than the row itself,
     * then idles so that a dialog or a started activity is posted before the caller checks.
     */
    private static void click(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        assertTrue(list.getChildCount() > position);
        list.getChildAt(position).findViewById(R.id.btnWorkflow).performClick();
        idle();
    }
}
