/*
 * Submits the stock-take input when Enter or numeric-keypad Enter is released. It uses the same
 * trim and blank check as the editor action path, then calls processScan.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StockTakeKeyListener implements View.OnKeyListener {
    public final StockTakeActivity activity;

    public StockTakeKeyListener(StockTakeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Action 1 is KeyEvent.ACTION_UP, and key codes 66 and 160 are KEYCODE_ENTER and
        // KEYCODE_NUMPAD_ENTER. All other events, including the matching key down, return false so
        // the view handles them as usual.
        if (event.getAction() != 1 || (keyCode != 66 && keyCode != 160)) {
            return false;
        }
        StockTakeActivity stockTakeActivity = this.activity;
        EditText editText = stockTakeActivity.etInput;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etInput");
            throw null;
        }
        String input = StringsKt.trim(editText.getText().toString()).toString();
        // A blank field still consumes the key release, so that Enter has no further effect.
        if (StringsKt.isBlank(input)) {
            return true;
        }
        stockTakeActivity.processScan(input);
        return true;
    }
}
