/*
 * Editor screen for the saved scan workflows, shown as a drag-to-reorder list. It also has buttons
 * to create a workflow, go back, make or restore a backup, and reach the DMS checks. Each onResume
 * shows the last backup summary and a DMS label and reloads the workflows from storage into the
 * adapter. The click listeners are told apart by an integer mode passed with the activity.
 */
package com.nornenor.endpointliteplus.activities;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ProgrammingActivityClickListener;
import app.ui.WorkflowActionHandler;
import app.ui.WorkflowAdapter;
import app.ui.ProgrammingWorkflowDragCallback;

import app.device.UiHelper;

import app.export.ScanWorkflow;

import com.nornenor.endpointliteplus.R;

import backup.BackupManager;

import java.util.ArrayList;
import java.util.List;

import app.storage.FileUtils;

public final class ProgrammingActivity extends AppCompatActivity {
    public RecyclerView workflowList;
    public WorkflowAdapter adapter;
    /**
     * Holds the workflows from the last reloadList call, and is cleared and refilled on each call.
     */
    public final ArrayList<ScanWorkflow> workflowItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programming);

        workflowList = findViewById(R.id.rvWorkflows);

        // The adapter gets two WorkflowActionHandler instances for this activity, with modes 0 and
        // 1.
        adapter = new WorkflowAdapter(new WorkflowActionHandler(this, 0), new WorkflowActionHandler(this, 1));
        workflowList.setLayoutManager(new LinearLayoutManager(this));
        workflowList.setAdapter(adapter);

        // Drag-to-reorder
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ProgrammingWorkflowDragCallback(this));
        // ProgrammingWorkflowDragCallback gets the activity, so drags on this list go through it.
        itemTouchHelper.attachToRecyclerView(workflowList);

        // ── Header buttons ─────────────────────────────────────────────────
        findViewById(R.id.btnNewWorkflow).setOnClickListener(new ProgrammingActivityClickListener(this, 0));
        // The new, back, backup and restore buttons are used without null checks, so the layout
        // must contain them. The DMS buttons further down are null-checked.
        findViewById(R.id.btnBack).setOnClickListener(new ProgrammingActivityClickListener(this, 1));

        // ── Backup buttons ─────────────────────────────────────────────────
        findViewById(R.id.btnBackupNow).setOnClickListener(new ProgrammingActivityClickListener(this, 2));
        findViewById(R.id.btnRestoreBackup).setOnClickListener(new ProgrammingActivityClickListener(this, 3));



        // Header button colours
        Button btnNew = findViewById(R.id.btnNewWorkflow);
        // New and backup use text size 14 and back uses 20.
        if (btnNew != null) UiHelper.styleButton(btnNew, "#45A045", 14f);
        Button btnBack = findViewById(R.id.btnBack);
        if (btnBack != null) UiHelper.styleButton(btnBack, "#3D5A80", 20f);
        Button btnBackup = findViewById(R.id.btnBackupNow);
        if (btnBackup != null) UiHelper.styleButton(btnBackup, "#2E86C1", 14f);
        Button btnRestore = findViewById(R.id.btnRestoreBackup);
        if (btnRestore != null) UiHelper.styleButton(btnRestore, "#F5A623", 14f);

        // DMS health and check-in buttons
        Button btnDmsHealth = findViewById(R.id.btnDmsHealth);
        // The DMS health and check-in buttons use listener modes 4 and 5, and are bound only if
        // the layout has them.
        if (btnDmsHealth != null) btnDmsHealth.setOnClickListener(new ProgrammingActivityClickListener(this, 4));
        Button btnDmsCheckin = findViewById(R.id.btnDmsCheckin);
        if (btnDmsCheckin != null) btnDmsCheckin.setOnClickListener(new ProgrammingActivityClickListener(this, 5));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the backup line and list reflect changes made in other screens.
        refreshBackupInfo();
        // Show DMS status
        android.widget.TextView tvDmsStatus = findViewById(R.id.tvDmsStatus);
        if (tvDmsStatus != null) {
            // The label always shows this fixed address.
            String url = "https://dms.example";
            tvDmsStatus.setText("DMS: " + url);
        }
        reloadList();
    }

    public final void reloadList() {
        // workflowItems is rebuilt from storage first, then copied into the adapter's own list.
        workflowItems.clear();
        workflowItems.addAll(FileUtils.loadWorkflows(this));

        // Replace the adapter's items and notify
        List<ScanWorkflow> adapterList = adapter.workflows;
        // The old size is taken before clearing, so the removal notice covers the previous rows;
        // the insertion notice then covers the new ones.
        int oldSize = adapterList.size();
        adapterList.clear();
        adapterList.addAll(workflowItems);
        if (oldSize > 0) {
            adapter.notifyItemRangeRemoved(0, oldSize);
        }
        if (!adapterList.isEmpty()) {
            adapter.notifyItemRangeInserted(0, adapterList.size());
        }
    }

    public final void refreshBackupInfo() {
        android.widget.TextView tv = findViewById(R.id.tvBackupInfo);
        // Summary of the last backup, or null when none exists
        String summary = BackupManager.readBackupSummary(this);
        // A null summary means no backup, and the prompt to create one is shown instead.
        if (tv != null) tv.setText(summary != null
                ? "Last backup — " + summary
                : "No backup found — tap Backup Now to create one");
    }
}
