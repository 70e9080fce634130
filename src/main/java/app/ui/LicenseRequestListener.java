/*
 * Handles submission of the licence request dialog. It reads and trims the company, contact and
 * email fields, maps the plan spinner position to a plan code, and stops with a toast when a field
 * is blank or the email is malformed. Otherwise it shows a non-cancellable progress dialog and
 * runs LicenceRequestTask on a new background thread. The task is handed a LicenseResponseHandler
 * that holds the progress dialog and the entered details so it can report the outcome.
 */
package app.ui;

import android.content.DialogInterface;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.nornenor.endpointliteplus.R;
import com.nornenor.endpointliteplus.activities.LicenseActivity;

import app.device.LicenceRequestResult;
import app.device.LicenceRequestTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class LicenseRequestListener implements DialogInterface.OnClickListener {

    public final EditText companyField;
    public final EditText contactField;
    public final EditText emailField;
    public final Spinner planSpinner;
    public final LicenseActivity licenseActivity;
    public final String deviceId;

    public LicenseRequestListener(EditText companyField,
                           EditText contactField,
                           EditText emailField,
                           Spinner planSpinner,
                           LicenseActivity licenseActivity,
                           String deviceId) {
        this.companyField = companyField;
        this.contactField = contactField;
        this.emailField = emailField;
        this.planSpinner = planSpinner;
        this.licenseActivity = licenseActivity;
        this.deviceId = deviceId;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        LicenseActivity ctx = licenseActivity;
        String deviceId = this.deviceId;
        final int DEFAULT_MODE = LicenseActivity.DEFAULT_MODE;

        String companyName = StringsKt.trim(companyField.getText().toString()).toString();
        final String contactName = StringsKt.trim(contactField.getText().toString()).toString();
        final String emailAddress = StringsKt.trim(emailField.getText().toString()).toString();
        String planName;
        // Positions 0 to 4 map in spinner order to 30days, 6months, 1year, 2year and permanent.
        // Any other position, including -1 when nothing is selected, falls back to 1year.
        switch (this.planSpinner.getSelectedItemPosition()) {
            case 0:
                planName = "30days";
                break;
            case 1:
                planName = "6months";
                break;
            case 2:
                planName = "1year";
                break;
            case 3:
                planName = "2year";
                break;
            case 4:
                planName = "permanent";
                break;
            default:
                planName = "1year";
                break;
        }
        // Because the values were trimmed above, a field holding only spaces is blank here and
        // counts as missing.
        if (StringsKt.isBlank(companyName) || StringsKt.isBlank(contactName) || StringsKt.isBlank(emailAddress)) {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(ctx, "Please fill in all required fields", 0).show();
            return;
        }
        // The email format check runs only once all three fields are known to be filled, so a
        // blank email gets the required-fields message rather than the format one.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            Toast.makeText(ctx, "Please enter a valid email address", 0).show();
            return;
        }

        // Show progress dialog while we attempt server submission
        AlertDialog progress = new AlertDialog.Builder(ctx,
                R.style.Theme_EndPointLitePlus_Dialog)
                .setMessage("Submitting request to Acme Logistics…")
                .setCancelable(false)
                .show();

        // The device ID goes only to the response handler, which shows it in the fallback details.
        // The task itself receives the company, contact, email and plan.
        Function1<LicenceRequestResult, Unit> onResult = new LicenseResponseHandler(progress, ctx, emailAddress, companyName, contactName, planName, deviceId);

        // The request runs off the UI thread, and the progress dialog stays up until the response
        // handler dismisses it.
        new Thread(new LicenceRequestTask(ctx, companyName, contactName, emailAddress, planName, onResult)).start();
    }

}
