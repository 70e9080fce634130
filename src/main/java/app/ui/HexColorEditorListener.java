/*
 * Applies a colour typed as hex when the field's editor action fires. The trimmed text is accepted
 * only as # followed by exactly six hex digits, and only then is it handed to the editor
 * activity's static applyColor with the view and the field.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nornenor.endpointliteplus.activities.WorkflowEditorActivity;

import kotlin.text.StringsKt;

import java.util.regex.Pattern;

public final class HexColorEditorListener implements TextView.OnEditorActionListener {

    public final EditText inputField;
    public final WorkflowEditorActivity editorActivity;
    public final View view;

    public HexColorEditorListener(EditText inputField, WorkflowEditorActivity editorActivity, View view) {
        this.inputField = inputField;
        this.editorActivity = editorActivity;
        this.view = view;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        String hex = StringsKt.trim(inputField.getText().toString()).toString();
        Pattern hexPattern = Pattern.compile("#[0-9A-Fa-f]{6}");
        // matches() requires the whole string to fit, so #1a2B3c passes, while #1a2B3c4 or 1a2B3c
        // is ignored without feedback.
        boolean isMatch = hexPattern.matcher(hex).matches();
        if (isMatch)
            WorkflowEditorActivity.applyColor(view, inputField, editorActivity, hex);
        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs.
        return false;
    }
}
