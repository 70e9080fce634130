/*
 * Handles the positive button of the add-step dialog by reading the checked step type, the trimmed
 * label and the max-length entry, then building a WorkflowStep and appending it to the editor's
 * steps list. After that it tells the editor's stepAdapter about the new last row and posts a
 * StepListScroller to the steps RecyclerView. The list must grow before notifyItemInserted runs,
 * because the index passed is the list's new size minus one. Blank labels are refused except for
 * the auto step, and the two scan types supply a default label.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;
import com.nornenor.endpointliteplus.activities.WorkflowEditorActivity;

import app.export.WorkflowStep;
import app.export.WorkflowStepType;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class AddStepDialogListener implements DialogInterface.OnClickListener {

    public final RadioGroup typeGroup;
    public final EditText labelEdit;
    public final EditText valueEdit;
    public final WorkflowEditorActivity editor;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int checkedId = typeGroup.getCheckedRadioButtonId();
        // isAuto is used only to decide whether a blank label is allowed; the auto step gets an
        // empty label below anyway.
        boolean isAuto = checkedId == R.id.rbAutoX1;
        String label = StringsKt.trim(labelEdit.getText().toString()).toString();
        String rawMaxLength = valueEdit.getText().toString();
        Integer parsedMaxLength = StringsKt.toIntOrNull(rawMaxLength);
        // A null result from StringsKt.toIntOrNull is stored as 0.
        int capturedMaxLength = (parsedMaxLength != null) ? parsedMaxLength.intValue() : 0;

        // Returning here closes the click without adding a step, so a blank label with the numeric
        // type checked only shows the toast.
        if (StringsKt.isBlank(label) && !isAuto) {
            Toast.makeText(editor, "Please enter a label for this step", Toast.LENGTH_SHORT).show();
            return;
        }

        // Pairs the step type with the label to store; the else branch also catches -1, which
        // getCheckedRadioButtonId returns when no button is checked, and treats it as a barcode
        // scan.
        Pair stepType;
        if (checkedId == R.id.rbScanBarcode) {
            String defLabelBarcode = StringsKt.isBlank(label) ? "Barcode" : label;
            stepType = new Pair(WorkflowStepType.SCAN_BARCODE, defLabelBarcode);
        } else if (checkedId == R.id.rbScanLocation) {
            stepType = new Pair(WorkflowStepType.SCAN_LOCATION,
                    StringsKt.isBlank(label) ? "Location" : label);
        } else if (checkedId == R.id.rbAutoX1) {
            stepType = new Pair(WorkflowStepType.AUTO_X1, "");
        } else if (checkedId == R.id.rbTypeNumeric) {
            stepType = new Pair(WorkflowStepType.ENTER_NUMERIC, label);
        } else if (checkedId == R.id.rbTypeAlphaNumeric) {
            stepType = new Pair(WorkflowStepType.ENTER_ALPHANUMERIC, label);
        } else if (checkedId == R.id.rbTypeAlpha) {
            stepType = new Pair(WorkflowStepType.ENTER_TEXT, label);
        } else {
            String defBarcodeStep = StringsKt.isBlank(label) ? "Barcode" : label;
            stepType = new Pair(WorkflowStepType.SCAN_BARCODE, defBarcodeStep);
        }

        WorkflowStepType stepTypeResult = (WorkflowStepType) stepType.getFirst();
        String labelResult = (String) stepType.getSecond();
        // Appending at the end makes steps.size() - 1 the new row's index in the notification
        // below.
        editor.steps.add(new WorkflowStep(stepTypeResult, labelResult, capturedMaxLength, 8));

        var adapter = editor.stepAdapter;
        adapter.notifyItemInserted(editor.steps.size() - 1);
        RecyclerView rvSteps = editor.findViewById(R.id.rvSteps);
        // The scroll is posted to the view's message queue, so it runs after this click handler
        // and the insert notification have returned.
        rvSteps.post(new StepListScroller(editor));
    }

    public AddStepDialogListener(RadioGroup typeGroup, EditText labelEdit, EditText valueEdit,
                                 WorkflowEditorActivity editor) {
        this.typeGroup = typeGroup;
        this.labelEdit = labelEdit;
        this.valueEdit = valueEdit;
        this.editor = editor;
    }
}
