/*
 * Copies three dashboard counts into the activity's text views. As a Runnable, it carries counts
 * captured at construction and writes them only when run.
 */
package app.ui;

import android.widget.TextView;

import com.nornenor.endpointliteplus.activities.MainActivity;

public final class StatusTextUpdater implements Runnable {
    public final MainActivity activity;
    public final int lineCount;
    public final int unitCount;
    public final int fileCount;

    public StatusTextUpdater(MainActivity mainActivity, int lineCount, int unitCount, int fileCount) {
        this.activity = mainActivity;
        this.lineCount = lineCount;
        this.unitCount = unitCount;
        this.fileCount = fileCount;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        TextView linesView = mainActivity.dashLinesView;
        // Each view is checked separately, so a null view is skipped while the others still
        // update.
        if (linesView != null) {
            linesView.setText(String.valueOf(this.lineCount));
        }
        TextView unitsView = mainActivity.dashUnitsView;
        if (unitsView != null) {
            unitsView.setText(String.valueOf(this.unitCount));
        }
        TextView filesView = mainActivity.dashFilesView;
        if (filesView != null) {
            filesView.setText(String.valueOf(this.fileCount));
        }
    }
}
