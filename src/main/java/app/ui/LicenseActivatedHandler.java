/*
 * Callback run with a server validity flag and a reason string once a licence is activated. An
 * invalid result is only logged. The dialog announcing activation, with the expiry description
 * from LicenceManager, is shown in every case. The dialog cannot be cancelled, so it closes only
 * through its Continue button.
 */
package app.ui;

import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.nornenor.endpointliteplus.R;
import com.nornenor.endpointliteplus.activities.LicenseActivity;

import app.device.LicenceManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.Objects;

public final class LicenseActivatedHandler implements Function2 {

    public final LicenseActivity licenseActivity;

    public LicenseActivatedHandler(LicenseActivity licenseActivity) {
        this.licenseActivity = licenseActivity;
    }

    @Override
    public final Object invoke(Object serverValid, Object reason) {
        // Both arguments arrive untyped, so the casts throw if the caller passes anything other
        // than a Boolean and a String.
        boolean valid = (Boolean) serverValid;
        String reasonText = (String) reason;
        final int DEFAULT_MODE = LicenseActivity.DEFAULT_MODE;

        if (!valid) {
            // Server didn't confirm — warn but don't block
            if (!Objects.equals(reasonText, "offline_fallback")) {
                Log.w("LicenseActivity", "Server validation returned invalid: " + reasonText);
            }
        }

        LicenseActivity ctx = licenseActivity;
        new AlertDialog.Builder(ctx, R.style.Theme_EndPointLitePlus_Dialog)
                .setTitle("Licence Activated ✅")
                .setMessage(
                        "Acme Logistics Lite Plus is now fully licensed.\n\n" +
                                LicenceManager.getExpiryDescription(ctx)
                )
                .setPositiveButton("Continue", new DialogActionListener(0, ctx))
                .setCancelable(false)
                .show();
        return Unit.INSTANCE;
    }
}
