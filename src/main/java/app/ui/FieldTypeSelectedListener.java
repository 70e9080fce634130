package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import app.export.HeaderFieldSource;

/**
 * Shows the text box only for the fixed-text header field source.
 */
public final class FieldTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    public final EditText textInput;
    public final HeaderFieldSource[] fieldTypes;

    @Override
    public final void onItemSelected(AdapterView parent, View v, int pos, long id) {
        // fieldTypes must be parallel to the spinner's entries. GONE (8) hides the box without
        // keeping its space.
        textInput.setVisibility(
                fieldTypes[pos] == HeaderFieldSource.FIXED_TEXT ? 0 : 8);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {}

    public FieldTypeSelectedListener(EditText textInput, HeaderFieldSource[] fieldTypes) {
        this.textInput = textInput;
        this.fieldTypes = fieldTypes;
    }
}
