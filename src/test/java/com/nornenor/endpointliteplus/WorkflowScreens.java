package com.nornenor.endpointliteplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DmsApi;
import app.storage.FileUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared test code for the workflow screens: stored workflows, list rows, dialogs, drags. */
final class WorkflowScreens {
    private static final String DMS = DmsApi.baseUrl;

    private WorkflowScreens() {}

    /** Starts the app as the device does; a stray heartbeat goes to a closed loopback port. */
    static SharedPreferences start(String... workflows) throws Exception {
        DmsApi.baseUrl = "http://127.0.0.1:9";
        Device.start();
        SharedPreferences prefs = FileUtils.getPrefs(RuntimeEnvironment.getApplication());
        prefs.edit().putString("workflows", "[" + String.join(",", workflows) + "]").commit();
        return prefs;
    }

    static void stop() {
        DmsApi.baseUrl = DMS;
    }

    /** A stored workflow as the app writes it (JSON), one step per type given. */
    static String workflow(String id, String name, String colour, String... stepTypes) {
        StringBuilder steps = new StringBuilder();
        for (String type : stepTypes) {
            steps.append(steps.length() == 0 ? "" : ",").append("{\"type\":\"").append(type).append("\",\"label\":\"").append(type).append("\"}");
        }
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"buttonColor\":\"" + colour + "\",\"steps\":[" + steps + "]}";
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The text of view {@code id} in each row of the list, in adapter order. */
    static List<String> rowTexts(RecyclerView list, int id) {
        idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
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

    static AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /** The screen the activity started last, or null. */
    static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
