/*
 * Checks that starting the app through Device.start() leaves exactly one piece of unique work
 * named dms_heartbeat, and that it is waiting in the ENQUEUED state.
 */
package com.nornenor.endpointliteplus;

import static org.junit.Assert.assertEquals;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The app's start; where the splash leads is LicenceTest's and DmsTest's. */
@RunWith(RobolectricTestRunner.class)
public final class StartTest {
    @Test
    public void appStartEnqueuesHeartbeat() throws Exception {
        EndpointLitePlusApp app = Device.start();
        // get() blocks on the future that WorkManager returns for the lookup.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("dms_heartbeat").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }
}
