/*
 * Clicking applies one preset colour in the workflow editor. The hex text is fixed when the
 * listener is built, so each colour button needs its own instance.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.nornenor.endpointliteplus.activities.WorkflowEditorActivity;

/**
 * On click, passes colorPreview, hexInput, activity and hexText unchanged to WorkflowEditorActivity.applyColor.
 */
public final class WorkflowEditClickListener implements View.OnClickListener {

    public final String hexText;
    public final WorkflowEditorActivity activity;
    public final View colorPreview;
    public final EditText hexInput;

    public WorkflowEditClickListener(View colorPreview, EditText hexInput, WorkflowEditorActivity activity, String hexText) {

        this.hexText = hexText;
        this.activity = activity;
        this.colorPreview = colorPreview;
        this.hexInput = hexInput;

    }

    @Override
    public void onClick(View clicked) {

        // The static call takes the activity as an explicit argument because it is not called on
        // an instance.
        WorkflowEditorActivity.applyColor(colorPreview, hexInput, activity, hexText);

    }
}
