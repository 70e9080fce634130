/*
 * Keeps the settings screen's share panels in step with the share-method spinner. Each selection
 * looks up the method name by position and passes it, with the email, FTP, API and SMB panels, to
 * SettingsActivity.updateSharePanels.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.nornenor.endpointliteplus.activities.SettingsActivity;

import java.util.List;

public final class SettingsSpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * Names in spinner order; the string at the selected position is what updateSharePanels
     * receives.
     */
    public final List shareMethods;
    public final View panelEmail;
    public final View panelFtp;
    public final View panelApi;
    public final View panelSmb;

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // shareMethods must be parallel to the spinner's entries, because the position indexes it
        // directly.
        String selected = (String) shareMethods.get(position);
        SettingsActivity.updateSharePanels(panelEmail, panelFtp, panelApi, panelSmb, selected);
    }

    /**
     * With nothing selected, the panels keep their last visibility.
     */
    @Override
    public final void onNothingSelected(AdapterView parent) {}

    public SettingsSpinnerListener(List shareMethods, View panelEmail, View panelFtp, View panelApi, View panelSmb) {
        this.shareMethods = shareMethods;
        this.panelEmail = panelEmail;
        this.panelFtp = panelFtp;
        this.panelApi = panelApi;
        this.panelSmb = panelSmb;
    }
}
