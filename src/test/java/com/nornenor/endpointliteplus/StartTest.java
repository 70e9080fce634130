package com.nornenor.endpointliteplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.device.DmsApi;

import com.nornenor.endpointliteplus.activities.LicenseActivity;
import com.nornenor.endpointliteplus.activities.SplashActivity;

import dms.DmsStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public final class StartTest {
    @Test
    public void appStartEnqueuesHeartbeatAndSplashLeadsToLicenceScreen() throws Exception {
        EndpointLitePlusApp app = Device.start();
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("dms_heartbeat").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        DmsStandIn dms = DmsStandIn.start();
        String url = DmsApi.baseUrl;
        DmsApi.baseUrl = dms.baseUrl();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = null;
            for (int i = 0; i < 200 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(splash).getNextStartedActivity();
            }
            assertEquals(LicenseActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(2, dms.requests.size());
        } finally {
            DmsApi.baseUrl = url;
            dms.stop();
        }
    }
}
