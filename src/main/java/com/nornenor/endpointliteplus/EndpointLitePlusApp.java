/*
 * At process start, forces the dark night mode and registers a periodic heartbeat job with
 * WorkManager.
 */
package com.nornenor.endpointliteplus;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.nornenor.endpointliteplus.common.DmsHeartbeatWorker;

import java.util.concurrent.TimeUnit;

public final class EndpointLitePlusApp extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // Runs every 5 minutes, only while a network is connected; a failed run retries with
        // exponential backoff starting at 10 seconds.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(DmsHeartbeatWorker.class, 5L, TimeUnit.MINUTES).setConstraints(constraints).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS).build();
        // KEEP leaves an already scheduled job with this name in place, so each app launch doesn't
        // reset its schedule.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("dms_heartbeat", ExistingPeriodicWorkPolicy.KEEP, request);
    }
}
