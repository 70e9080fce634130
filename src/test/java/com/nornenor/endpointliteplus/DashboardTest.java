/*
 * Checks that the main screen's dashboard, refreshed on resume, totals the sessions saved while
 * the screen was paused: 2 files, 3 lines and 3 + 4 + 5 = 12 units.
 */
package com.nornenor.endpointliteplus;

import static com.nornenor.endpointliteplus.Screens.*;
import static org.junit.Assert.assertEquals;

import com.nornenor.endpointliteplus.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** On return to the main screen, the dashboard counts the saved sessions. */
@RunWith(RobolectricTestRunner.class)
public final class DashboardTest {
    @Rule
    public final Screens.Dms dms = new Screens.Dms();

    @Test
    public void theDashboardCountsLinesUnitsAndFilesOfTheSavedSessions() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        // Pausing first means the new counts can only come from the refresh on resume.
        controller.pause();
        saveSession("builtin_barcode_qty", "A1", "3", "B2", "4");
        saveSession("builtin_barcode_qty_loc", "C3", "5", "L1");
        controller.resume();

        // The files count is polled because the dashboard may update after resume returns; lines
        // and units are read once it shows 2.
        until("the dashboard", () -> main.dashFilesView.getText().toString().equals("2"));
        assertEquals("3", main.dashLinesView.getText().toString());
        assertEquals("12", main.dashUnitsView.getText().toString());
    }
}
