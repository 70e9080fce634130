package com.nornenor.endpointliteplus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.nornenor.endpointliteplus.common.DmsHeartbeatWorker;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.function.Supplier;

/** Waiting for the DMS threads' answers on the main looper, reading dialogs, running the heartbeat worker. */
final class DmsScreens {
    private DmsScreens() {}

    /** Lets the main looper run (100 ms of its clock a round) until value gives non-null, true or not-null. */
    static <T> T until(String what, Supplier<T> value) throws InterruptedException {
        for (int tries = 0; tries < 300; tries++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
        return null;
    }

    /** The latest dialog when it is a showing AlertDialog with the given title, else null. */
    static AlertDialog dialog(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof AlertDialog) || !d.isShowing()) return null;
        TextView t = d.findViewById(androidx.appcompat.R.id.alertTitle);
        return t != null && t.getText().toString().contains(title) ? (AlertDialog) d : null;
    }

    /** Clicks a dialog button; the dialog hands the click to its listener through the main looper. */
    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs the worker as WorkManager would, on a background thread, while the main looper runs. */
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
