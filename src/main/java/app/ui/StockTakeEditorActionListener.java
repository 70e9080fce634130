package app.ui;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Runs a scan when the soft keyboard's Next (5) or Done (6) action fires.
 */
public final class StockTakeEditorActionListener implements TextView.OnEditorActionListener {
    public final StockTakeActivity activity;

    public StockTakeEditorActionListener(StockTakeActivity stockTakeActivity) {
        this.activity = stockTakeActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i2, KeyEvent keyEvent) {
        int i3 = StockTakeActivity.DEFAULT_INDEX;
        // Both actions are consumed even when no scan follows. Other actions return false so the
        // default handling stays.
        if (i2 == 5 || i2 == 6) {
            StockTakeActivity stockTakeActivity = this.activity;
            EditText editText = stockTakeActivity.etInput;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etInput");
                throw null;
            }
            String string = StringsKt.trim(editText.getText().toString()).toString();
            if (!StringsKt.isBlank(string)) {
                stockTakeActivity.processScan(string);
            }
            return true;
        }
        return false;
    }
}
