package com.nornenor.endpointliteplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.device.AppState;
import app.device.DmsApi;
import app.export.ScanWorkflow;
import app.storage.FileUtils;
import app.workflow.WorkflowFactory;

import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import dms.DmsStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the stock-take tests: the device's start, the screen, typing, dialogs, rows. */
final class StockTakeScreens {
    private StockTakeScreens() {}

    /** Points DmsApi at the stand-in while a test runs, so the enqueued heartbeat never leaves the machine. */
    static final class Dms extends ExternalResource {
        private DmsStandIn dms;
        private String before;

        @Override
        protected void before() throws IOException {
            dms = DmsStandIn.start();
            before = DmsApi.baseUrl;
            DmsApi.baseUrl = dms.baseUrl();
        }

        @Override
        protected void after() {
            DmsApi.baseUrl = before;
            dms.stop();
        }
    }

    /** Device start, a user in the settings (loaded as the main screen does) and the given stored workflows. */
    static Context start(ScanWorkflow... stored) throws Exception {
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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int color(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The text field that a dialog shows (a header prompt's answer). */
    static EditText input(Dialog d) {
        return first(d.getWindow().getDecorView(), EditText.class);
    }

    static String title(Dialog d) {
        return ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of view textId in each row of the list, as its adapter binds them (a short screen shows only some). */
    static List<String> rows(Activity a, int listId, int textId) {
        idle();
        RecyclerView list = a.findViewById(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            texts.add(((TextView) row.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The one start of StockTakeActivity among the screen's started activities (null when none). */
    static Intent stockTakeStart(Activity a) {
        Intent found = null;
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(StockTakeActivity.class.getName())) {
                if (found != null) throw new AssertionError("StockTakeActivity started twice");
                found = i;
            }
        }
        return found;
    }
}
