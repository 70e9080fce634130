package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.nornenor.endpointliteplus.activities.SettingsActivity;

import java.util.List;

/**
 * Shows the share-method panels that match the spinner choice.
 */
public final class SettingsSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final List options;
    public final View row1;
    public final View row2;
    public final View row3;
    public final View row4;

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // options must be parallel to the spinner's entries, because the position indexes it
        // directly.
        String selected = (String) options.get(position);
        SettingsActivity.updateSharePanels(row1, row2, row3, row4, selected);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {}

    public SettingsSpinnerListener(List options, View row1, View row2, View row3, View row4) {
        this.options = options;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
    }
}
