/*
 * Keeps the main screen's clock and battery icon current by rerunning itself once a second on the
 * activity's handler. Each run writes the current time into dateView, then maps the battery
 * capacity to one of four icons in batteryImage. Each part swallows its own errors, so a failure
 * in one never stops the other or the next run.
 */
package app.ui;

import android.content.Context;
import android.os.BatteryManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenor.endpointliteplus.R;
import com.nornenor.endpointliteplus.activities.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ClockBatteryUpdater implements Runnable {
    public final MainActivity activity;

    public ClockBatteryUpdater(MainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        MainActivity mainActivity = this.activity;
        try {
            TextView textView = mainActivity.dateView;
            if (textView != null) {
                // Locale.US keeps month abbreviations and the AM/PM marker in English whatever the
                // device language; hh is the 12-hour clock.
                textView.setText(new SimpleDateFormat("dd MMM yyyy  hh:mm a", Locale.US).format(new Date()));
            }
        } catch (Exception unused) {
        }
        try {
            // If no BatteryManager comes back, the icon keeps whatever it last showed.
            Object systemService = mainActivity.getSystemService(Context.BATTERY_SERVICE);
            BatteryManager batteryManager = null;
            if (systemService instanceof BatteryManager) {
                batteryManager = (BatteryManager) systemService;
            }
            if (batteryManager != null) {
                // The capacity is a percentage. The icon bands are:
                // above 75 gives batt4, 51–75 gives batt3, 21–50 gives batt2, and 20 or less gives
                // batt1. For example, 60 shows batt3.
                int level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                ImageView imageView = mainActivity.batteryImage;
                if (imageView != null) {
                    int batt3Icon = R.drawable.batt3;
                    imageView.setImageResource(level > 75 ? R.drawable.batt4 : level > 50 ? batt3Icon : level > 20 ? R.drawable.batt2 : R.drawable.batt1);
                }
            }
        } catch (Exception unused) {
        }
        // The reschedule sits outside both try blocks, so ticks continue after errors; the loop
        // ends only when this runnable is removed from the handler.
        mainActivity.handler.postDelayed(this, 1000);
    }
}
