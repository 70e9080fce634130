/*
 * Starts the app under Robolectric as the system would: WorkManager is reset and initialised, then
 * a new EndpointLitePlusApp is attached to the test context and its onCreate runs.
 */
package com.nornenor.endpointliteplus;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Method;

/** Does the device's part of the start: WorkManager's initializer, then the app's own onCreate. */
public final class Device {
    private Device() {}

    public static EndpointLitePlusApp start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clears any WorkManager left by an earlier test, since initialize throws when one already
        // exists.
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(context, new Configuration.Builder().build());
        EndpointLitePlusApp app = new EndpointLitePlusApp();
        // attach is hidden on Application, so it is called by reflection to give the app its base
        // context before onCreate.
        Method attach = Application.class.getDeclaredMethod("attach", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, context);
        app.onCreate();
        return app;
    }
}
