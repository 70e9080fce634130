package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;
import com.nornenor.endpointliteplus.activities.WorkflowEditorActivity;

/**
 * Brings the step just appended into view. The step list does not scroll itself inside the
 * editor's scroll container, so the row also asks its parents to show it.
 */
public final class StepListScroller implements Runnable {
    public final WorkflowEditorActivity editor;

    public StepListScroller(WorkflowEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        RecyclerView rv = editor.findViewById(R.id.rvSteps);
        int last = editor.steps.size() - 1;
        rv.scrollToPosition(last);
        View row = rv.getLayoutManager().findViewByPosition(last);
        if (row != null) {
            row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()));
        }
    }
}
