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

/**
 * Handles an edit request for one record and column. It opens an edit dialog unless the viewer is
 * read-only.
 */
public final class EditRecordHandler implements Function3 {
    public final DataViewerActivity activity;

    public EditRecordHandler(DataViewerActivity dataViewerActivity) {
        this.activity = dataViewerActivity;
    }

    @Override // j0.q_2
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int recordIndex = (Integer) obj;
        int columnIndex = (Integer) obj2;
        String oldVal = (String) obj3;
        Intrinsics.checkNotNullParameter(oldVal, "oldVal");
        DataViewerActivity dataViewerActivity = this.activity;
        // editable being false means audit mode, so only a toast is shown.
        if (!dataViewerActivity.editable) {
            Toast.makeText(dataViewerActivity, "This file is read-only (Audit Mode)", 0).show();
        } else {
            String str = (String) CollectionsKt.getOrNull(dataViewerActivity.headers, columnIndex);
            // If no column name comes back for columnIndex, nothing is shown.
            if (str != null) {
                EditText editText = new EditText(dataViewerActivity);
                editText.setText(oldVal);
                // Record numbers are shown 1-based, so index 0 appears as Record 1.
                new AlertDialog.Builder(dataViewerActivity, R.style.Theme_EndPointLitePlus_Dialog).setTitle("Edit: ".concat(str)).setMessage("Record " + (recordIndex + 1)).setView(editText).setPositiveButton("Save", new EditConfirmListener(editText, dataViewerActivity, recordIndex, str, oldVal)).setNegativeButton("Cancel", null).show();
            }
        }
        return Unit.INSTANCE;
    }
}
