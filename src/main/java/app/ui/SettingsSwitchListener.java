/*
 * Switch change listener that ignores every change, so toggling a switch that uses it does nothing
 * here.
 */
package app.ui;

import android.widget.CompoundButton;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public SettingsSwitchListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    }
}
