/*
 * Callback run when a table cell in the data viewer is tapped, receiving record index, column
 * index and old text. In audit mode it only shows a toast. Otherwise it opens an edit dialog
 * prefilled with the old value, and the Save button hands the edit to EditConfirmListener.
 */
package app.ui;

import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.nornenor.endpointliteplus.R;
import com.nornenor.endpointliteplus.activities.DataViewerActivity;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EditRecordHandler implements Function3 {
    public final DataViewerActivity activity;

    public EditRecordHandler(DataViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object record, Object column, Object value) {
        // Indices arrive boxed as Integer objects. The record index is zero-based, so it is shown
        // below as index plus one.
        int recordIndex = (Integer) record;
        int columnIndex = (Integer) column;
        String oldVal = (String) value;
        Intrinsics.checkNotNullParameter(oldVal, "oldVal");
        DataViewerActivity dataViewerActivity = this.activity;
        // editable being false means audit mode, so only a toast is shown.
        if (!dataViewerActivity.editable) {
            Toast.makeText(dataViewerActivity, "This file is read-only (Audit Mode)", Toast.LENGTH_SHORT).show();
        } else {
            // getOrNull returns null for a column index outside headers, and then no dialog opens.
            String columnName = (String) CollectionsKt.getOrNull(dataViewerActivity.headers, columnIndex);
            if (columnName != null) {
                EditText editText = new EditText(dataViewerActivity);
                editText.setText(oldVal);
                // Example: recordIndex 0 in column "Qty" gives title "Edit: Qty" and message
                // "Record 1". A null Cancel listener just dismisses the dialog.
                new AlertDialog.Builder(dataViewerActivity, R.style.Theme_EndPointLitePlus_Dialog).setTitle("Edit: ".concat(columnName)).setMessage("Record " + (recordIndex + 1)).setView(editText).setPositiveButton("Save", new EditConfirmListener(editText, dataViewerActivity, recordIndex, columnName, oldVal)).setNegativeButton("Cancel", null).show();
            }
        }
        // The callback has no result value, so Unit is returned.
        return Unit.INSTANCE;
    }
}
