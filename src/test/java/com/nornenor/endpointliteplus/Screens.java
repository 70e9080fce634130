package com.nornenor.endpointliteplus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.device.AppState;
import app.device.AuditLog;
import app.device.DmsApi;
import app.export.ScanWorkflow;
import app.storage.FileUtils;
import app.workflow.WorkflowFactory;

import com.nornenor.endpointliteplus.activities.MainActivity;
import com.nornenor.endpointliteplus.activities.StockTakeActivity;
import com.nornenor.endpointliteplus.common.DmsHeartbeatWorker;

import dms.DmsStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.function.Supplier;

/** Shared test code: the DMS stand-in, the main looper, dialogs, screens and lists, and each area's set-up. */
final class Screens {
    private Screens() {}

    /** Runs the DMS stand-in while a test runs and points DmsApi at it (a @Rule: up before the test's Device.start()). */
    static final class Dms extends ExternalResource {
        private DmsStandIn standIn;
        private String previousBaseUrl;

        DmsStandIn standIn() {
            return standIn;
        }

        @Override
        protected void before() throws IOException {
            standIn = DmsStandIn.start();
            previousBaseUrl = DmsApi.baseUrl;
            DmsApi.baseUrl = standIn.baseUrl();
        }

        @Override
        protected void after() {
            DmsApi.baseUrl = previousBaseUrl;
            standIn.stop();
        }
    }

    // The main looper

    /** Lets the main looper run 100 ms of its clock: what is posted to it, and the next layout. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Background threads post to the main looper: idles it until value gives non-null and not false (at most ~30 s), and returns that. */
    static <T> T until(String what, Supplier<T> value) {
        for (int tries = 0; tries < 600; tries++) {
            idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    // Dialogs

    /** The app's (appcompat) dialog shown last. */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The dialog shown last when it is a showing AlertDialog whose title holds the given text, else null. */
    static AlertDialog dialogTitled(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() && title(d).contains(title) ? (AlertDialog) d : null;
    }

    static String title(Dialog dialog) {
        return text(dialog, androidx.appcompat.R.id.alertTitle);
    }

    /** The dialog's message ("" when it has none). */
    static String message(Dialog dialog) {
        return text(dialog, android.R.id.message);
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog == null ? null : dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Clicks a dialog button; the dialog hands the click to its listener through the main looper. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /** The text fields a dialog shows, in layout order. */
    static List<EditText> fields(Dialog dialog) {
        List<EditText> fields = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), fields);
        return fields;
    }

    private static void collect(View view, List<EditText> out) {
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    // Screens

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    static int color(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    /** The text of view {@code id} in each row of the list, in adapter order, as its adapter binds them (a short screen lays out only some). */
    static List<String> rowTexts(RecyclerView list, int id) {
        idle();
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            texts.add(((TextView) row.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The laid-out row at the position. */
    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The class name of the screen the activity started next, or null. */
    static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The one start of type among the activity's started screens, the others passed over (null when none). */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent found = null;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                if (found != null) throw new AssertionError(type.getSimpleName() + " started twice");
                found = i;
            }
        }
        return found;
    }

    /** Creates and shows the screen of type that from started. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = started(from, type);
        if (next == null) throw new AssertionError("no " + type.getSimpleName() + " started");
        T shown = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return shown;
    }

    // The stock take

    /** Device start, a user in the settings (loaded as the main screen does) and the given stored workflows. */
    static Context startWithUser(ScanWorkflow... stored) throws Exception {
        Device.start();
        Context ctx = RuntimeEnvironment.getApplication();
        FileUtils.save(ctx, WorkflowFactory.settingsFromJson(new JSONObject()
                .put("userName", "Ann").put("userId", "7").put("terminalNumber", "T3")));
        AppState.settings = FileUtils.loadSettings(ctx);
        JSONArray workflows = new JSONArray();
        for (ScanWorkflow w : stored) workflows.put(w.toJson());
        FileUtils.getPrefs(ctx).edit().putString("workflows", workflows.toString()).commit();
        return ctx;
    }

    static StockTakeActivity open(String workflowId, String resumeFile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockTakeActivity.class);
        intent.putExtra("workflowId", workflowId);
        if (resumeFile != null) intent.putExtra("resumeFile", resumeFile);
        StockTakeActivity a = Robolectric.buildActivity(StockTakeActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /** Types the value and taps Submit. */
    static void submit(StockTakeActivity a, String value) {
        a.etInput.setText(value);
        a.findViewById(R.id.btnSubmit).performClick();
        idle();
    }

    // Session files

    /** The device's start, a user in the settings, then the main screen. */
    static ActivityController<MainActivity> startMain() throws Exception {
        Device.start();
        Context ctx = RuntimeEnvironment.getApplication();
        FileUtils.save(ctx, WorkflowFactory.settingsFromJson(new JSONObject().put("userName", "Ann").put("userId", "7")));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    /** Runs workflowId on the stock-take screen: each value submitted, then Save. */
    static StockTakeActivity saveSession(String workflowId, String... values) {
        StockTakeActivity st = open(workflowId, null);
        for (String v : values) submit(st, v);
        st.findViewById(R.id.btnSave).performClick();
        idle();
        assertTrue(st.sessionFile.exists());
        return st;
    }

    static List<String> lines(File file) throws Exception {
        return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
    }

    static List<String> auditRows() throws Exception {
        return AuditLog.logFile.exists() ? lines(AuditLog.logFile) : new ArrayList<>();
    }

    // Workflows

    /** The device's start with the given stored workflows (JSON, as the app writes them). */
    static SharedPreferences startWithWorkflows(String... workflows) throws Exception {
        Device.start();
        SharedPreferences prefs = FileUtils.getPrefs(RuntimeEnvironment.getApplication());
        prefs.edit().putString("workflows", "[" + String.join(",", workflows) + "]").commit();
        return prefs;
    }

    /** A stored workflow as the app writes it (JSON), one step per type given. */
    static String workflow(String id, String name, String colour, String... stepTypes) {
        StringBuilder steps = new StringBuilder();
        for (String type : stepTypes) {
            steps.append(steps.length() == 0 ? "" : ",").append("{\"type\":\"").append(type).append("\",\"label\":\"").append(type).append("\"}");
        }
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"buttonColor\":\"" + colour + "\",\"steps\":[" + steps + "]}";
    }

    /** Drags row {@code from} onto row {@code to} and drops it, as the touch helper calls its callback. */
    static void drag(ItemTouchHelper.Callback callback, RecyclerView list, int from, int to) {
        idle();
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(from);
        callback.onSelectedChanged(dragged, ItemTouchHelper.ACTION_STATE_DRAG);
        callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(to));
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        callback.clearView(list, dragged);
        idle();
    }

    /** The fill colour UiHelper.styleButton gave a button. */
    static int fill(View button) {
        LayerDrawable layers = (LayerDrawable) ((LayerDrawable) button.getBackground()).getDrawable(0);
        return ((GradientDrawable) layers.getDrawable(0)).getColor().getDefaultColor();
    }

    // The DMS

    /** Runs the heartbeat worker as WorkManager would, on a background thread, while the main looper runs. */
    static ListenableWorker.Result runHeartbeatWorker(Context context) throws Exception {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);
        DmsHeartbeatWorker worker = new DmsHeartbeatWorker(context, params);
        FutureTask<ListenableWorker.Result> work = new FutureTask<>(worker::doWork);
        new Thread(work).start();
        until("the heartbeat worker", work::isDone);
        return work.get();
    }
}
