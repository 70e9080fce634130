/*
 * One tick of the splash progress bar that reposts itself through the activity's handler until
 * tickCount reaches total. The tick counter and the completion flags live on the activity, so this
 * runnable coordinates with the code that sets resultReceived.
 */
package app.ui;

import android.widget.ProgressBar;

import com.nornenor.endpointliteplus.activities.SplashActivity;

public final class ProgressRunnable implements Runnable {
    public final SplashActivity activity;
    public final ProgressBar progressBar;
    public final int total;

    public ProgressRunnable(SplashActivity splashActivity, ProgressBar progressBar, int total) {
        this.activity = splashActivity;
        this.progressBar = progressBar;
        this.total = total;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SplashActivity splashActivity = this.activity;
        // The counter is kept on the activity, not on this runnable, so the count is shared with
        // the activity.
        int count = splashActivity.tickCount + 1;
        splashActivity.tickCount = count;
        int total = this.total;
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            // Example: total 50 and count 1 give 2 percent; count 50 gives 100. The clamp keeps
            // the bar at 100 if the count goes past total.
            int percent = (count * 100) / total;
            if (percent > 100) {
                percent = 100;
            }
            progressBar.setProgress(percent);
        }
        // The same instance is posted again, so ticks continue one interval apart until the count
        // reaches total.
        if (splashActivity.tickCount < total) {
            splashActivity.handler.postDelayed(this, splashActivity.TICK_INTERVAL_MS);
            return;
        }
        // After the last tick the progress is marked done. Dialogs open now only if resultReceived is
        // already set.
        splashActivity.progressDone = true;
        if (splashActivity.resultReceived) {
            splashActivity.showStartupDialogs();
        }
    }
}
