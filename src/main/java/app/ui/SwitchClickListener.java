/*
 * Click handler whose behaviour is fixed by a kind number, with the target cast to match. The
 * caller must pass a DefaultWorkflowsActivity for kind 0, a Function0 for kind 1 and a
 * PasswordActivity for kind 2. Otherwise the cast throws ClassCastException on click.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.nornenor.endpointliteplus.activities.DefaultWorkflowsActivity;
import com.nornenor.endpointliteplus.activities.PasswordActivity;
import kotlin.jvm.functions.Function0;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 and 2 close their activity, and kind 1 runs the stored callback. Any other kind
        // does nothing.
        switch (this.kind) {
            case 0: {
                Activity activity = (DefaultWorkflowsActivity) this.target;
                activity.finish();
                return;
            }
            case 1: {
                Function0 callback = (Function0) this.target;
                // The callback's return value is discarded.
                callback.invoke();
                return;
            }
            case 2: {
                Activity activity = (PasswordActivity) this.target;
                activity.finish();
                return;
            }
        }
    }
}
