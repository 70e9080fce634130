package com.nornenor.endpointliteplus.common;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.device.AppState;
import app.device.DmsApi;
import app.storage.FileUtils;
import app.ui.MultiActionCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Ref;

/**
 * The periodic DMS heartbeat. Waits on its own thread for the one result that MultiActionCallback
 * (action 2) stores; an unreachable server or no answer within 60 seconds asks WorkManager to retry.
 */
public final class DmsHeartbeatWorker extends Worker {
    public final Context appContext;

    public DmsHeartbeatWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.appContext = context.getApplicationContext();
    }

    @NonNull
    @Override
    public final Result doWork() {
        // A worker started in a cold process has only the default settings otherwise.
        AppState.settings = FileUtils.loadSettings(appContext);
        Ref.ObjectRef<Result> result = new Ref.ObjectRef<>();
        result.element = Result.success();
        CountDownLatch latch = new CountDownLatch(1);
        DmsApi.ensureRegistered(appContext, new MultiActionCallback(result, this, latch, 2));
        try {
            if (!latch.await(60, TimeUnit.SECONDS)) {
                return Result.retry();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return Result.retry();
        }
        return result.element;
    }
}
