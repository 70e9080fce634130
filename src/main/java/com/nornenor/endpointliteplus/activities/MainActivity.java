/*
 * Hosts the home screen, which shows the saved scan workflows as a reorderable list of launch
 * buttons next to fixed menu buttons, and sets up notification sounds in the static UiHelper pool.
 * Each onResume reloads settings and workflows and rebuilds the list in the saved order. It then
 * starts the dashboard refresh on the main-thread handler and checks the licence status and the
 * flags kept in the dms_state preferences; either check may open the licence screen and finish
 * this one. onPause cancels the refresh and onDestroy releases the shared sound pool. The Escape,
 * F1 and F4 keys do the same as the exit and config buttons.
 */
package com.nornenor.endpointliteplus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ClockBatteryUpdater;
import app.ui.MainDialogClickListener;
import app.ui.MainMenuAction;
import app.ui.MainStartupTask;
import app.ui.SwitchClickListener;
import app.ui.TextFormatFunction;
import app.ui.MainWorkflowButtonAdapter;
import app.ui.WorkflowDragCallback;
import app.ui.WorkflowLauncher;

import app.device.AppState;
import app.device.AuditLog;
import app.device.LicenceManager;
import app.device.UiHelper;

import app.export.AppSettings;
import app.export.ScanWorkflow;

import kotlin.collections.CollectionsKt;

import com.nornenor.endpointliteplus.R;

import app.storage.FileUtils;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class MainActivity extends AppCompatActivity {
    public TextView dateView;
    public TextView titleView;
    public TextView userStripView;
    public TextView dashLinesView;
    public TextView dashUnitsView;
    public TextView dashFilesView;
    public ImageView batteryImage;
    public RecyclerView workflowList;
    public MainWorkflowButtonAdapter workflowAdapter;
    /**
     * Bound to the main looper so refreshTask runs on the UI thread; it is posted in onResume and
     * removed in onPause.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One instance is kept so that removeCallbacks in onPause matches the exact Runnable that
     * onResume posted.
     */
    public final ClockBatteryUpdater refreshTask = new ClockBatteryUpdater(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below. Settings then go into the shared
        // AppState before updateUserStrip reads them at the end of this method.
        setContentView(R.layout.activity_main);

        // Load saved settings
        AppState.settings = FileUtils.loadSettings(this);

        // Background startup work
        new Thread(new MainStartupTask(this, 1)).start();

        // ── Init sounds ───────────────────────────────────────────────────────
        try {
            // All sound setup sits in one try, so a failure anywhere leaves the pool null or the
            // ids at their defaults. The play calls in showExitDialog and openSettings check for a
            // null pool.
            android.media.AudioAttributes attrs =
                    new android.media.AudioAttributes.Builder()
                            .setUsage(android.media.AudioAttributes.USAGE_NOTIFICATION)
                            .setContentType(android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build();
            // At most three sounds can play at once from this pool.
            UiHelper.soundPool = new android.media.SoundPool.Builder()
                    .setMaxStreams(3)
                    .setAudioAttributes(attrs)
                    .build();
            // load returns a sample id. 0 is kept when there is no pool. soundOkId holds sound_ok
            // and soundNgId holds sound_ng, which is the one exit and settings play.
            UiHelper.soundOkId = UiHelper.soundPool != null
                    ? UiHelper.soundPool.load(this, R.raw.sound_ok, 1) : 0;
            UiHelper.soundNgId = UiHelper.soundPool != null
                    ? UiHelper.soundPool.load(this, R.raw.sound_ng, 1) : 0;
        } catch (Exception ignored) {}

        // ── Init audit log ────────────────────────────────────────────────────
        try { AuditLog.initLogFile(this); } catch (Exception ignored) {}

        // ── Bind views ────────────────────────────────────────────────────────
        dateView       = findViewById(R.id.tvDate);
        titleView       = findViewById(R.id.tvTitle);
        userStripView   = findViewById(R.id.tvUserStrip);
        dashLinesView   = findViewById(R.id.tvDashLines);
        dashUnitsView   = findViewById(R.id.tvDashUnits);
        dashFilesView   = findViewById(R.id.tvDashFiles);
        batteryImage    = findViewById(R.id.imgBattery);
        // Tapping the files dashboard opens the report screen. The null checks on views let the
        // layout leave any of them out.
        if (dashFilesView != null) dashFilesView.setOnClickListener(v -> startActivity(new Intent(this, ReportActivity.class)));

        workflowList = findViewById(R.id.rvWorkflows);
        // The adapter is created even when the list view is missing, because onResume writes into
        // workflowAdapter.workflows without a check.
        workflowAdapter = new MainWorkflowButtonAdapter(
                new WorkflowLauncher(1, this),
                new TextFormatFunction(0));

        if (workflowList != null) {
            workflowList.setLayoutManager(new LinearLayoutManager(this));
            workflowList.setAdapter(workflowAdapter);
        }

        ItemTouchHelper touchHelper =
                new ItemTouchHelper(new WorkflowDragCallback(this));
        // When workflowList is null, attachToRecyclerView(null) leaves the helper detached rather
        // than failing.
        touchHelper.attachToRecyclerView(workflowList);

        // ── Static button click listeners ─────────────────────────────────────
        bindClick(this, R.id.btnF1Exit,        new MainMenuAction(this, 0));
        // Each menu button gets a MainMenuAction with its own index from 0 to 4, and bindClick
        // wraps it. A button missing from the layout is skipped.
        bindClick(this, R.id.btnF4Config,      new MainMenuAction(this, 1));
        bindClick(this, R.id.btnProgramming,   new MainMenuAction(this, 2));
        bindClick(this, R.id.btnDefaultWorkflows, new MainMenuAction(this, 3));
        bindClick(this, R.id.btnCountFunction, new MainMenuAction(this, 4));

        // ── Apply button colours ──────────────────────────────────────────────
        styleButtons();

        // ── User strip ────────────────────────────────────────────────────────
        updateUserStrip();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reload saved settings
        AppState.settings = FileUtils.loadSettings(this);


        // Workflows and their saved id order are loaded separately and merged below.
        List<ScanWorkflow> all    = FileUtils.loadWorkflows(this);
        List<String>             order  = FileUtils.loadWorkflowOrder(this);

        List<ScanWorkflow> ordered;
        // Example: workflows A, B, C with saved order C, X, A give C, A, B. X has no workflow, and
        // B is appended because it is not in the order.
        if (!order.isEmpty()) {
            // Saved order exists — sort to match it.
            // Ids in the saved order without a matching workflow are skipped.
            java.util.Map<String, ScanWorkflow> byId = new java.util.LinkedHashMap<>();
            // The map keeps the last workflow seen for a repeated id.
            for (ScanWorkflow w : all) byId.put(w.id, w);

            ordered = new ArrayList<>();
            for (String id : order) {
                ScanWorkflow match = byId.get(id);
                if (match != null) ordered.add(match);
            }

            // Append any items in the full list that aren't in the saved order
            for (ScanWorkflow w : all) {
                // Workflows that are not in the saved order keep their load order at the end.
                if (!order.contains(w.id)) ordered.add(w);
            }
        } else {
            // No saved order — keep list order
            ordered = CollectionsKt.toMutableList(all);
        }
        List<ScanWorkflow>            orderedCopy   = CollectionsKt.toMutableList(ordered);

        // Update adapter list and notify
        MainWorkflowButtonAdapter adapter = workflowAdapter;
        List<ScanWorkflow> adapterList = adapter.workflows;
        // The old size is captured before clearing, so the removal notice covers exactly the rows
        // the list showed before.
        int oldSize = adapterList.size();
        adapterList.clear();
        adapterList.addAll(orderedCopy);
        if (oldSize > 0) {
            // The list is refilled in place, because the adapter reads this same list. The removal
            // and insertion notices together describe the full swap.
            adapter.notifyItemRangeRemoved(0, oldSize);
        }
        if (!adapterList.isEmpty()) {
            adapter.notifyItemRangeInserted(0, adapterList.size());
        }
        // The strip is refreshed here because settings may have changed in another screen.
        updateUserStrip();

        // Background work on a separate thread
        new Thread(new MainStartupTask(this, 0)).start();

        // Re-apply button colours
        styleButtons();

        // ── Start dashboard refresh ───────────────────────────────────────────

        handler.post(refreshTask);

        // ── Check DMS state ───────────────────────────────────────────────────
        android.content.SharedPreferences dms = getSharedPreferences("dms_state", MODE_PRIVATE);
        // Only ordinals 0, 2 and 3 change the flow. Ordinals 0 and 3 open the licence screen,
        // finish and return before any DMS check; 2 shows the days left; any other value falls
        // through. The refresh posted above is removed by onPause once finish takes effect.
        switch (LicenceManager.getStatus(this).ordinal()) {
            case 0:
            case 3:
                startActivity(new Intent(this, LicenseActivity.class));
                finish();
                return;

            case 2: {
                // Example: a value of 5 gives "Licence expires in 5 days" followed by the renewal
                // text.
                int days = LicenceManager.getDaysRemaining(this);
                Toast.makeText(this,
                        "Licence expires in " + days + " days — contact Example Systems to renew.",
                        Toast.LENGTH_LONG).show();
                break;
            }
        }

        // Device disabled from DMS
        if (dms.getBoolean("device_disabled", false)) {
            // A disabled device leaves the same way as an invalid licence, and the later notices
            // are skipped.
            startActivity(new Intent(this, LicenseActivity.class));
            finish(); return;
        }

        // Update available notification (non-mandatory)
        if (dms.getBoolean("has_update", false) && !dms.getBoolean("update_mandatory", false)) {
            String version = dms.getString("update_version", "");
            // The version text falls back to "" so the message never shows "null".
            if (version == null) version = "";
            new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Theme_EndPointLitePlus_Dialog)
                    .setTitle("Update Available")
                    .setMessage("Example Scanner v" + version + " is available.\n\n"
                            + "Update when convenient for the best experience.")
                    .setPositiveButton("OK", null)
                    .show();
            // The flag is cleared once the dialog is shown, so each flagged update is announced
            // once. When update_mandatory is true this block is skipped and the flag stays set.
            dms.edit().putBoolean("has_update", false).apply();
        }

        // DMS message notification
        // Nothing here clears dms_message, so the notice returns on every resume unless its OK
        // handler removes it.
        String dmsMsg = dms.getString("dms_message", null);
        if (dmsMsg != null) {
            String dmsTitle = dms.getString("dms_message_title", "Notice");
            // A stored null title falls back to "Notice", the same as a missing one.
            if (dmsTitle == null) dmsTitle = "Notice";
            new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Theme_EndPointLitePlus_Dialog)
                    .setTitle(dmsTitle)
                    .setMessage(dmsMsg)
                    .setPositiveButton("OK", new MainDialogClickListener(this, 0))
                    .show();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the dashboard refresh while the screen is not in front.
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // The pool is released and set to null, so later play calls skip it through their null
            // check.
            if (UiHelper.soundPool != null) UiHelper.soundPool.release();
            UiHelper.soundPool = null;
        } catch (Exception ignored) {}
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key. Every other key goes to the default handling.
        switch (keyCode) {
            // Exit — Escape and F1 keys
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_F1:
                showExitDialog();
                return true;
            // Config — F4 key
            case KeyEvent.KEYCODE_F4:
                openSettings();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    // ── Exit dialog ───────────────────────────────────────────────────────────
    public final void showExitDialog() {
        try {
            // Plays the sound in soundNgId. The null check skips playback after onDestroy or after
            // setup failed.
            if (UiHelper.soundPool != null)
                UiHelper.soundPool.play(UiHelper.soundNgId, 1, 1, 1, 0, 1f);
        } catch (Exception ignored) {}

        new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Theme_EndPointLitePlus_Dialog)
                .setTitle("Exit Example Scanner")
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new MainDialogClickListener(this, 1))
                .setNegativeButton("No", null)
                .show();
    }

    // ── Open settings (requires password) ────────────────────────────────────
    public final void openSettings() {
        try {
            if (UiHelper.soundPool != null)
                UiHelper.soundPool.play(UiHelper.soundNgId, 1, 1, 1, 0, 1f);
        } catch (Exception ignored) {}

        // Settings are reached only through the password screen, which reads "settings" from the
        // target extra.
        Intent intent = new Intent(this, PasswordActivity.class);
        intent.putExtra("target", "settings");
        startActivity(intent);
    }

    // ── User strip ────────────────────────────────────────────────────────────
    public final void updateUserStrip() {
        // Settings must already be loaded; settings is used without a null check.
        AppSettings settings = AppState.settings;
        if (titleView != null) titleView.setText("Example Scanner");

        StringBuilder sb = new StringBuilder();
        // Example: user name "Op1" and ID "7" give "Op1  ·  ID: 7". A blank name with ID "7" gives
        // "  ·  ID: 7".
        if (!StringsKt.isBlank(settings.userName)) sb.append(settings.userName);
        if (!StringsKt.isBlank(settings.userId))   sb.append("  ·  ID: ").append(settings.userId);
        String text = sb.toString();

        // When both parts are blank, the builder text is empty and the setup hint is shown
        // instead.
        if (userStripView != null)
            userStripView.setText(StringsKt.isBlank(text) ? "Tap Config to set User Name / ID" : text);
    }

    // ── Bind click listener by ID ────────────────────────────────────────────
    public static final void bindClick(MainActivity activity, int id, MainMenuAction action) {
        // Static helper that looks up the button in the given activity. It wraps the action in a
        // SwitchClickListener with mode 1 and leaves a missing view unbound.
        View view = activity.findViewById(id);
        if (view != null) view.setOnClickListener(new SwitchClickListener(1, action));
    }

    // ── Button colours ────────────────────────────────────────────────────────
    public final void styleButtons() {
        // Runs from both onCreate and onResume. The count and default-workflow buttons use text
        // size 14, the exit, programming and config buttons 20.
        Button btnCountFunction = findViewById(R.id.btnCountFunction);
        if (btnCountFunction != null)
            UiHelper.styleButton(btnCountFunction, "#F5A623", 14f);

        Button btnDefaultWorkflows = findViewById(R.id.btnDefaultWorkflows);
        if (btnDefaultWorkflows != null) UiHelper.styleButton(btnDefaultWorkflows, "#F5A623", 14f);

        Button btnF1 = findViewById(R.id.btnF1Exit);
        if (btnF1 != null) UiHelper.styleButton(btnF1, "#CC2200", 20f);

        Button btnProgramming = findViewById(R.id.btnProgramming);
        if (btnProgramming != null) UiHelper.styleButton(btnProgramming, "#2D3047", 20f);

        Button btnF4   = findViewById(R.id.btnF4Config);
        if (btnF4   != null) UiHelper.styleButton(btnF4,   "#2E86C1", 20f);
    }
}
