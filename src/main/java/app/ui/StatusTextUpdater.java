package app.ui;

import android.widget.TextView;

import com.nornenor.endpointliteplus.activities.MainActivity;

/**
 * Writes three counts into the dashboard: lines, units and files, in constructor order. TextView
 * updates must happen on the UI thread, so run it there.
 */
public final class StatusTextUpdater implements Runnable {
    public final MainActivity activity;
    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;

    public StatusTextUpdater(MainActivity mainActivity, int firstValue, int secondValue, int thirdValue) {
        this.activity = mainActivity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        TextView textView = mainActivity.dashLinesView;
        // Each view is null-checked on its own, so a missing view is skipped and the others still
        // update.
        if (textView != null) {
            textView.setText(String.valueOf(this.firstValue));
        }
        TextView textView2 = mainActivity.dashUnitsView;
        if (textView2 != null) {
            textView2.setText(String.valueOf(this.secondValue));
        }
        TextView textView3 = mainActivity.dashFilesView;
        if (textView3 != null) {
            textView3.setText(String.valueOf(this.thirdValue));
        }
    }
}
