package com.nornenor.endpointliteplus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.device.AuditLog;
import app.device.DmsApi;
import app.storage.FileUtils;
import app.workflow.WorkflowFactory;

import com.nornenor.endpointliteplus.activities.MainActivity;
import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import dms.DmsStandIn;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the session-file tests: the device's start, the main screen, one stock take saved. */
final class SessionScreens {
    private static DmsStandIn dms;

    private SessionScreens() {}

    /** The device's start with the DMS stand-in up, a user in the settings, then the main screen. */
    static ActivityController<MainActivity> startMain() throws Exception {
        dms = DmsStandIn.start();
        DmsApi.baseUrl = dms.baseUrl();
        Device.start();
        Context ctx = RuntimeEnvironment.getApplication();
        FileUtils.save(ctx, WorkflowFactory.settingsFromJson(new JSONObject().put("userName", "Ann").put("userId", "7")));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    static void stop() {
        if (dms != null) dms.stop();
        dms = null;
        DmsApi.baseUrl = "https://dms.example";
    }

    /** Runs workflowId on the stock-take screen: each value typed into etInput and submitted, then Save. */
    static StockTakeActivity saveSession(String workflowId, String... values) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockTakeActivity.class).putExtra("workflowId", workflowId);
        StockTakeActivity st = Robolectric.buildActivity(StockTakeActivity.class, intent).setup().get();
        for (String v : values) {
            st.etInput.setText(v);
            st.findViewById(R.id.btnSubmit).performClick();
        }
        st.findViewById(R.id.btnSave).performClick();
        idle();
        assertTrue(st.sessionFile.exists());
        return st;
    }

    /** Creates and shows the activity of type that from started (other started screens are passed over). */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                T shown = Robolectric.buildActivity(type, next).setup().get();
                idle();
                return shown;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    static void idle() {
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Background threads post to the main looper: wait a bounded time for the condition. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static List<String> lines(File file) throws Exception {
        return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
    }

    static List<String> auditRows() throws Exception {
        return AuditLog.logFile.exists() ? lines(AuditLog.logFile) : new ArrayList<>();
    }

    /** The text of view id in each shown row of the list. */
    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((android.widget.TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
