/*
 * Handles the submit button of two screens, chosen by mode: mode 0 serves licence-key entry and
 * any other mode serves password entry. In mode 0 the typed key is normalised and stripped to hex
 * digits and dashes, and at least 16 digits open a confirmation dialog whose Activate button
 * passes the cleaned key to ConfirmDialogClickListener. In the other mode the entry is checked
 * against the stored user and admin passwords, and a match closes the screen, opening settings
 * first when the target asks for it. The target and activity fields are cast according to mode, so
 * the constructor's arguments must match the mode they are built for.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.nornenor.endpointliteplus.R;
import com.nornenor.endpointliteplus.activities.LicenseActivity;
import com.nornenor.endpointliteplus.activities.PasswordActivity;
import com.nornenor.endpointliteplus.activities.SettingsActivity;

import java.util.Locale;

import app.device.AppState;
import app.export.AppSettings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AuthClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 for licence entry, any other value for password entry.
     */
    public final int mode;
    public final EditText input;
    /**
     * A TextView for error text in mode 0 and a String naming the destination otherwise; onClick
     * casts it, so the wrong type throws ClassCastException.
     */
    public final Object target;

    /**
     * Must be a LicenseActivity in mode 0 and a PasswordActivity in any other mode.
     */
    public final AppCompatActivity activity;

    public AuthClickListener(EditText input, Object target, AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.input = input;
        this.target = target;

        this.activity = activity;
    }

    @Override
    public void onClick(View it) {

        switch (mode) {

            case 0: {

                LicenseActivity licenseActivity = (LicenseActivity) this.activity;
                TextView errorText = (TextView) this.target;
                int defaultMode = LicenseActivity.DEFAULT_MODE;
                // Trims surrounding whitespace and upper-cases with the root locale, so the result
                // does not depend on the device language.
                String licenseKey = StringsKt.trim((CharSequence) input.getText().toString()).toString().toUpperCase(Locale.ROOT);
                // Letter O becomes digit zero because O is not in the allowed set and would
                // otherwise be dropped; e.g. " abcd-oo12 " becomes "ABCD-0012".
                String licenseKey2 = StringsKt.replace(licenseKey, 'O', '0', false);
                String licenseKey3 = licenseKey2;
                String allowed = "0123456789ABCDEF-";
                // Keep only hex digits and dashes
                StringBuilder builder = new StringBuilder();
                int keyLength = licenseKey3.length();
                for (int i = 0; i < keyLength; i++) {
                    char ch = licenseKey3.charAt(i);
                    // Any other character, such as G or a space, is discarded rather than
                    // rejected; e.g. "12G4" becomes "124".
                    if (StringsKt.indexOf((CharSequence) allowed, ch, 0, false) >= 0) {
                        builder.append(ch);
                    }
                }
                String cleanedKey = builder.toString();
                // Only hex digits count toward the 16 required, since dashes are removed first;
                // e.g. "ABCD-EFGH-1234-5678" filters to "ABCD-EF-1234-5678", which has 14 digits
                // and is refused.
                int length = StringsKt.replace(cleanedKey, "-", "", false).length();

                if (length < 16) {
                    errorText.setText("Please enter a complete licence key");
                } else {
                    // Clears an earlier error message before the dialog opens.
                    errorText.setText("");

                    Context context = licenseActivity;
                    int style = R.style.Theme_EndPointLitePlus_Dialog;
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(context, style);
                    AlertDialog.Builder setNegativeButton;
                    CharSequence title = "⚠  Before You Activate";
                    CharSequence message = "Activating your Licence Key is permanent and cannot be undone.\n\nOnce activated on this device, Contoso Stock considers the full benefit of the licence to have been received. Our standard no-refund policy applies after activation.\n\nIf you need more time to evaluate the app, contact Contoso Stock to request a free 30-day trial extension before activating.\n\nBy tapping ‘Activate’ you confirm you have read and agreed to Contoso Stock’s Licence Agreement and Refund Policy.";

                    setNegativeButton = builder2.setTitle(title)
                            .setMessage(message);

                    CharSequence positive = "Activate";
                    // The key handed on is the cleaned form with its dashes kept, not the raw
                    // input.
                    ConfirmDialogClickListener clickListener = new ConfirmDialogClickListener(licenseActivity, cleanedKey, errorText);
                    setNegativeButton = setNegativeButton.setPositiveButton(positive, clickListener);

                    CharSequence negative = "Cancel";
                    DialogInterface.OnClickListener clickListener2 = null;
                    // A null listener means Cancel only dismisses the dialog.
                    setNegativeButton = setNegativeButton.setNegativeButton(negative, clickListener2);
                    // Being cancelable lets the back key close the dialog without activating.
                    setNegativeButton.setCancelable(true).show();
                }
                break;
            }

            default: {

                PasswordActivity passwordActivity = (PasswordActivity) this.activity;
                String destination = (String) this.target;
                String entered = input.getText().toString();
                AppSettings settings = AppState.settings;
                // Either the user password or the admin password is accepted, compared exactly
                // with no trimming.
                if ((!Intrinsics.areEqual(entered, settings.password)) && (!Intrinsics.areEqual(entered, settings.adminPassword))) {
                    Context context2 = passwordActivity;
                    CharSequence msg = "Incorrect password";
                    int duration = 0;
                    Toast.makeText(context2, msg, duration).show();
                    // Clears the wrong entry and refocuses the field so the user can type again at
                    // once.
                    input.getText().clear();
                    input.requestFocus();
                } else {
                    // Only the target "settings" opens another screen; any other target just
                    // closes this one.
                    if (Intrinsics.areEqual(destination, "settings")) {
                        passwordActivity.startActivity(new Intent(passwordActivity, SettingsActivity.class));
                    }
                    // Finishing after startActivity removes the password screen from the back
                    // stack, so going back from settings does not land on it again.
                    passwordActivity.finish();
                }
                break;
            }

        }

    }

}
