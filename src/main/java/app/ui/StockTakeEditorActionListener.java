/*
 * Submits the stock-take input field when the keyboard's Next or Done action fires. It passes the
 * field's trimmed, non-blank text to the activity's processScan.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StockTakeEditorActionListener implements TextView.OnEditorActionListener {
    public final StockTakeActivity activity;

    public StockTakeEditorActionListener(StockTakeActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Action ids 5 and 6 are EditorInfo.IME_ACTION_NEXT and IME_ACTION_DONE. Returning true
        // consumes them even when the text is blank, so the default handling, such as moving focus
        // on Next, does not run. Other actions return false.
        if (actionId == 5 || actionId == 6) {
            StockTakeActivity stockTakeActivity = this.activity;
            EditText editText = stockTakeActivity.etInput;
            // etInput is a late-initialised activity field, and reading it before the activity
            // sets it throws.
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etInput");
                throw null;
            }
            String input = StringsKt.trim(editText.getText().toString()).toString();
            if (!StringsKt.isBlank(input)) {
                stockTakeActivity.processScan(input);
            }
            return true;
        }
        return false;
    }
}
