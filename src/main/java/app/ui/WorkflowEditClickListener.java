package app.ui;

import android.view.View;
import android.widget.EditText;

import com.nornenor.endpointliteplus.activities.WorkflowEditorActivity;

/**
 * On click, passes view, input, activity and name unchanged to WorkflowEditorActivity.applyColor.
 */
public final class WorkflowEditClickListener implements View.OnClickListener {

    public final String name;
    public final WorkflowEditorActivity activity;
    public final View view;
    public final EditText input;

    public WorkflowEditClickListener(View view, EditText input, WorkflowEditorActivity activity, String name) {

        this.name = name;
        this.activity = activity;
        this.view = view;
        this.input = input;

    }

    @Override
    public void onClick(View it) {

        WorkflowEditorActivity.applyColor(view, input, activity, name);

    }
}
