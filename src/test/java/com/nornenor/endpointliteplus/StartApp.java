/*
 * Walks the app under Robolectric from SplashActivity through at most eight screens and saves a
 * PNG of each. DmsStandIn is started first and its URL is put into DmsApi.baseUrl before
 * Device.start() and before any screen exists. Each screen gets up to 100 rounds of idling the
 * main looper. The tenth round takes the snapshot, and the first started activity found ends the
 * wait and is built from its own Intent as the next screen. The walk ends when a screen starts
 * nothing that has a component.
 */
package com.nornenor.endpointliteplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.device.DmsApi;

import com.nornenor.endpointliteplus.activities.SplashActivity;

import dms.DmsStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The app's start (README): does the device's part, starts SplashActivity with the DMS stand-in
 * up, follows each screen it opens and writes a PNG of each to target/screens/.
 * Not part of the normal test run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class StartApp {
    @Test
    public void start() throws Exception {
        DmsStandIn dms = DmsStandIn.start();
        // Setting this before Device.start() and the first buildActivity means everything that
        // reads DmsApi.baseUrl from here on gets the DmsStandIn address.
        DmsApi.baseUrl = dms.baseUrl();
        Device.start();
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A null activity means the previous screen started nothing with a component; n caps the
        // walk at eight screens.
        for (int n = 1; activity != null && n <= 8; n++) {
            Intent next = null;
            // Each round advances the looper clock by 200 ms and sleeps 50 ms of real time, so one
            // screen waits at most 100 rounds, or 20 s of looper time.
            for (int wait = 0; wait < 100 && next == null; wait++) {
                // The snapshot is taken at round 10, about 2 s of looper time in, so a screen that
                // moves on sooner is never saved.
                if (wait == 10) snap(activity, new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("In front: " + activity.getClass().getName());
            // The next screen is built from the class named in the started Intent, and that Intent
            // is passed along so its extras reach the new activity.
            activity = next == null || next.getComponent() == null ? null
                    : (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        dms.stop();
    }

    private static void snap(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Width and height are at least 1 because createBitmap rejects a zero size, which a decor
        // view that was never laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
