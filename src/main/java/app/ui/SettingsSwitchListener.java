package app.ui;

import android.widget.CompoundButton;

import com.nornenor.endpointliteplus.activities.SettingsActivity;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public SettingsSwitchListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    }
}
