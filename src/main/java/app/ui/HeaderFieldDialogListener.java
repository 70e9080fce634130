/*
 * Turns the confirmed header-field dialog into a new HeaderField entry. The selected spinner
 * position picks a source from the array it was given, and the two text fields supply the label
 * and the fixed value. The entry is appended to the editor activity's header list, and the adapter
 * is then told about the new row.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.activities.WorkflowEditorActivity;

import app.export.HeaderField;
import app.export.HeaderFieldSource;
import app.util.HeaderFieldSourceLabels;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class HeaderFieldDialogListener implements DialogInterface.OnClickListener {
    public final HeaderFieldSource[] sourceOptions;
    public final Spinner sourceSpinner;
    public final WorkflowEditorActivity editorActivity;
    public final EditText labelField;
    public final EditText valueField;

    public HeaderFieldDialogListener(HeaderFieldSource[] sourceOptions,
                              Spinner sourceSpinner,
                              WorkflowEditorActivity editorActivity,
                              EditText labelField,
                              EditText valueField) {
        this.sourceOptions = sourceOptions;
        this.sourceSpinner = sourceSpinner;
        this.editorActivity = editorActivity;
        this.labelField = labelField;
        this.valueField = valueField;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The spinner position is used directly as an array index, so it maps to the right source
        // only while the spinner's items were built from this same array in the same order.
        HeaderFieldSource source = sourceOptions[sourceSpinner.getSelectedItemPosition()];
        ArrayList headerFields = editorActivity.headerFields;

        // A blank label falls back to the source's own label
        String customLabel = labelField.getText().toString();
        // isBlank also catches a label of spaces only, so typing three spaces still gets the
        // source's label.
        if (StringsKt.isBlank(customLabel)) {
            customLabel = HeaderFieldSourceLabels.sourceLabel(source);
        }

        // Only the value is trimmed, so a non-blank label is kept exactly as typed, spaces
        // included.
        String fixedVal = StringsKt.trim(valueField.getText().toString()).toString();
        headerFields.add(new HeaderField(customLabel, source, fixedVal));

        RecyclerView.Adapter headerAdapter = editorActivity.headerAdapter;
        // The new entry is the last element, so its index is size minus one. With two fields
        // already listed, it lands at index 2 and the adapter is told of an insert at 2.
        headerAdapter.notifyItemInserted(editorActivity.headerFields.size() - 1);
    }
}
