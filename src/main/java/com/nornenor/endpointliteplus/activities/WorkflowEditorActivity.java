/*
 * Edits one scan workflow. onCreate looks up the workflow whose id matches the workflowId extra
 * and copies its name, color, steps, header fields and editable flag into the screen. With no
 * extra or no match, the screen starts with empty lists and the default color. The activity owns
 * the steps and headerFields lists and passes them to the step and header adapters. Color changes
 * go through applyColor, which sets selectedColor, the rounded preview and the hex text together.
 * It is called once at start, and each palette swatch's listener gets the same preview and hex
 * views.
 */
package com.nornenor.endpointliteplus.activities;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.HeaderFieldAdapter;
import app.ui.HexColorEditorListener;
import app.ui.StepDragCallback;
import app.ui.WorkflowEditClickListener;
import app.ui.WorkflowEditorClickListener;
import app.ui.WorkflowStepAdapter;

import com.nornenor.endpointliteplus.R;

import app.export.ScanWorkflow;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.storage.FileUtils;

import kotlin.collections.CollectionsKt;

public final class WorkflowEditorActivity extends AppCompatActivity {
    public WorkflowStepAdapter stepAdapter;
    public HeaderFieldAdapter headerAdapter;
    public String workflowId;
    public final ArrayList steps = new ArrayList<>();
    public final ArrayList headerFields = new ArrayList<>();
    /**
     * Each entry must parse with Color.parseColor, because the swatch loop has no try around it.
     */
    public final List<String> colorPalette = CollectionsKt.listOf(new String[]{"#22C55E", "#45A045", "#45A045", "#134E4A", "#2E86C1", "#38BDF8", "#2E86C1", "#1B2438", "#4C1D95", "#7C3AED", "#CC2200", "#F5A623", "#D97706", "#2D3047", "#312E81"});
    /**
     * Default for a new workflow. A loaded workflow replaces it with its buttonColor.
     */
    public String selectedColor = "#22C55E";

    public static final void applyColor(View preview, EditText hexEdit, WorkflowEditorActivity activity, String hex) {
        // selectedColor is set before parsing. A hex that Color.parseColor rejects is still kept,
        // while the preview and text stay unchanged.
        activity.selectedColor = hex;
        try {
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.RECTANGLE);
            bg.setCornerRadius(24.0f);
            bg.setColor(Color.parseColor(hex));
            preview.setBackground(bg);
            hexEdit.setText(hex);
        } catch (Exception e) {
        }
    }

    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // The cast truncates. 48dp at density 2.75 gives 132 px, and 4dp at density 1.5 gives 6.
        return (int) (dp * density);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workflow_editor);
        // A null extra means a new workflow, so every field keeps its default.
        this.workflowId = getIntent().getStringExtra("workflowId");
        if (workflowId != null) {
            // look up the workflow being edited
            List workflows = FileUtils.loadWorkflows(this);
            Iterator workflowIterator = workflows.iterator();
            Object match;
            // Walks the list until an id equals workflowId. Running out sets match to null.
            do {
                if (!workflowIterator.hasNext()) {
                    match = null;
                    break;
                }
                match = workflowIterator.next();
            } while (!Intrinsics.areEqual(((ScanWorkflow) match).id, workflowId));
            ScanWorkflow existing = (ScanWorkflow) match;
            // An unmatched id leaves the screen empty, like a new workflow, but workflowId stays
            // set.
            if (existing != null) {
                ((EditText) findViewById(R.id.etWorkflowName)).setText(existing.name);
                this.selectedColor = existing.buttonColor;
                // Items are added to the activity's own lists before the adapters are built below,
                // so the adapters show them from the start.
                this.steps.addAll(existing.steps);
                this.headerFields.addAll(existing.headerFields);
                ((Switch) findViewById(R.id.swEditableData)).setChecked(existing.editableData);
            }
        }
        LinearLayout llColorStrip = findViewById(R.id.llColorStrip);
        View vColorPreview = findViewById(R.id.vColorPreview);
        EditText etColorHex = findViewById(R.id.etColorHex);
        // Runs after loading, so the preview shows the loaded color or the default one.
        applyColor(vColorPreview, etColorHex, this, this.selectedColor);
        Iterator paletteIterator = this.colorPalette.iterator();
        while (paletteIterator.hasNext()) {
            String hex = (String) paletteIterator.next();
            View swatch = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(48), dpToPx(48));
            lp.setMargins(dpToPx(4), 0, dpToPx(4), 0);
            swatch.setLayoutParams(lp);
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(Color.parseColor(hex));
            swatch.setBackground(bg);
            // Each swatch's listener carries its own hex along with the preview and hex field.
            swatch.setOnClickListener(new WorkflowEditClickListener(vColorPreview, etColorHex, this, hex));
            llColorStrip.addView(swatch);
        }
        etColorHex.setOnEditorActionListener(new HexColorEditorListener(etColorHex, this, vColorPreview));
        this.headerAdapter = new HeaderFieldAdapter(this.headerFields);
        RecyclerView rvHeaderFields = findViewById(R.id.rvHeaderFields);
        rvHeaderFields.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off and the size is not fixed, so the list grows with its content
        // instead of scrolling on its own.
        rvHeaderFields.setNestedScrollingEnabled(false);
        rvHeaderFields.setHasFixedSize(false);
        rvHeaderFields.setAdapter(this.headerAdapter);
        // WorkflowEditorClickListener is told apart by its code: 3 here for adding a header field,
        // then 0 add step, 1 save and 2 cancel below.
        findViewById(R.id.btnAddHeaderField).setOnClickListener(new WorkflowEditorClickListener(this, 3));
        this.stepAdapter = new WorkflowStepAdapter(this.steps);
        RecyclerView rvSteps = findViewById(R.id.rvSteps);
        rvSteps.setLayoutManager(new LinearLayoutManager(this));
        rvSteps.setNestedScrollingEnabled(false);
        rvSteps.setHasFixedSize(false);
        rvSteps.setAdapter(this.stepAdapter);
        StepDragCallback callback = new StepDragCallback(this);
        // Dragging in rvSteps is handled by StepDragCallback, which receives the activity rather
        // than the list.
        new ItemTouchHelper(callback).attachToRecyclerView(rvSteps);
        findViewById(R.id.btnAddStep).setOnClickListener(new WorkflowEditorClickListener(this, 0));
        findViewById(R.id.btnSaveWorkflow).setOnClickListener(new WorkflowEditorClickListener(this, 1));
        findViewById(R.id.btnCancel).setOnClickListener(new WorkflowEditorClickListener(this, 2));
    }
}
