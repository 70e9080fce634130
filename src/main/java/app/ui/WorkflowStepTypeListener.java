package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nornenor.endpointliteplus.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Reacts to the step-type radio group in the add-step dialog. It toggles the max-chars panel and
 * suggests a label hint.
 */
public final class WorkflowStepTypeListener implements RadioGroup.OnCheckedChangeListener {

    public final List typedButtons;
    public final View maxCharsPanel;
    public final EditText labelEdit;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Show the max-chars panel only when one of the listed radio buttons is checked
        ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(typedButtons, 10));
        // Every element of typedButtons must be a RadioButton, or this cast throws ClassCastException.
        for (RadioButton button : (Iterable<RadioButton>) typedButtons) {
            ids.add(Integer.valueOf(button.getId()));
        }
        // GONE also frees the row's space.
        maxCharsPanel.setVisibility(ids.contains(Integer.valueOf(checkedId)) ? View.VISIBLE : View.GONE);

        EditText labelField = labelEdit;
        if (StringsKt.isBlank(labelField.getText())) {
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
            labelField.setHint(hint);
        }
    }

    public WorkflowStepTypeListener(List typedButtons, View maxCharsPanel, EditText labelEdit) {
        this.typedButtons = typedButtons;
        this.maxCharsPanel = maxCharsPanel;
        this.labelEdit = labelEdit;
    }
}
