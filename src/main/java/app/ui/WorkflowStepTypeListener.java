package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nornenor.endpointliteplus.R;
import com.nornenor.endpointliteplus.activities.WorkflowEditorActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Reacts to the step-type radio group in the add-step dialog. It toggles the label row and
 * suggests a label hint.
 */
public final class WorkflowStepTypeListener implements RadioGroup.OnCheckedChangeListener {

    public final List steps;
    public final View labelLayout;
    public final EditText labelEdit;

    @Override
    public final void onCheckedChanged(RadioGroup grp, int checkedId) {
        int defaultValue = WorkflowEditorActivity.DEFAULT_VALUE;
        // Show the label layout only when one of the listed radio buttons is checked
        ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(steps, 10));
        // Every element of steps must be a RadioButton, or this cast throws ClassCastException.
        for (RadioButton button : (Iterable<RadioButton>) steps) {
            ids.add(Integer.valueOf(button.getId()));
        }
        // 0 and 8 are View.VISIBLE and View.GONE. GONE also frees the row's space.
        labelLayout.setVisibility(ids.contains(Integer.valueOf(checkedId)) ? 0 : 8);

        EditText lbl = labelEdit;
        if (StringsKt.isBlank(lbl.getText())) {
            String hint;
            // Unknown ids get the generic hint. This includes -1, which the group reports when
            // nothing is checked.
            if (checkedId == R.id.rbScanBarcode) hint = "e.g. Barcode, Asset ID, SKU…";
            else if (checkedId == R.id.rbScanLocation) hint = "e.g. Location, Bin, Zone…";
            else if (checkedId == R.id.rbAutoX1) hint = "(label not needed for auto step)";
            else if (checkedId == R.id.rbTypeNumeric) hint = "e.g. Quantity, Count, Units…";
            else if (checkedId == R.id.rbTypeAlphaNumeric) hint = "e.g. Reference, Code…";
            else if (checkedId == R.id.rbTypeAlpha) hint = "e.g. Name, Description, Notes…";
            else hint = "Field label…";
            lbl.setHint(hint);
        }
    }

    public WorkflowStepTypeListener(List steps, View labelLayout, EditText labelEdit) {
        this.steps = steps;
        this.labelLayout = labelLayout;
        this.labelEdit = labelEdit;
    }
}
