/*
 * Shows the free-text box only while the spinner selects the FIXED_TEXT header field source, and
 * hides it for any other choice.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import app.export.HeaderFieldSource;

public final class FieldTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    public final EditText textInput;
    public final HeaderFieldSource[] fieldTypes;

    /**
     * For example, if fieldTypes[2] is FIXED_TEXT, picking the third entry shows the box and
     * picking any other hides it.
     */
    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // fieldTypes must be parallel to the spinner's entries. GONE hides the box without
        // keeping its space.
        textInput.setVisibility(
                fieldTypes[position] == HeaderFieldSource.FIXED_TEXT ? View.VISIBLE : View.GONE);
    }

    /**
     * With nothing selected, the box keeps its last visibility.
     */
    @Override
    public void onNothingSelected(AdapterView parent) {}

    public FieldTypeSelectedListener(EditText textInput, HeaderFieldSource[] fieldTypes) {
        this.textInput = textInput;
        this.fieldTypes = fieldTypes;
    }
}
