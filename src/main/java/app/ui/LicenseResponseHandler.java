/*
 * Reports the result of an online licence request. It first dismisses the progress dialog it was
 * given, then shows one of two dialogs built from the LicenceRequestResult. On success it shows
 * the server message plus a note that the key will arrive automatically. On failure it shows the
 * server message followed by every detail the user entered, with the device ID, so the request can
 * be sent by email instead. Both dialogs close with a plain OK button.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import com.nornenor.endpointliteplus.R;
import com.nornenor.endpointliteplus.activities.LicenseActivity;

import app.device.LicenceRequestResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LicenseResponseHandler implements Function1 {

    /**
     * Progress dialog shown while the request runs; this handler is what closes it.
     */
    public final AlertDialog progressDialog;
    public final LicenseActivity licenseActivity;
    public final String emailAddress;
    public final String companyName;
    public final String contactName;
    /**
     * Plan code chosen in the request dialog, such as 1year, shown as is in the failure details.
     */
    public final String planName;
    public final String deviceId;

    public LicenseResponseHandler(AlertDialog progressDialog,
                           LicenseActivity licenseActivity,
                           String emailAddress,
                           String companyName,
                           String contactName,
                           String planName,
                           String deviceId) {
        this.progressDialog = progressDialog;
        this.licenseActivity = licenseActivity;
        this.emailAddress = emailAddress;
        this.companyName = companyName;
        this.contactName = contactName;
        this.planName = planName;
        this.deviceId = deviceId;
    }

    @Override
    public final Object invoke(Object objResult) {
        // The argument arrives untyped and must be a LicenceRequestResult, or the cast throws.
        LicenceRequestResult result = (LicenceRequestResult) objResult;

        final int DEFAULT_MODE = LicenseActivity.DEFAULT_MODE;

        // Dismissed before either branch, so the progress message never sits under the result
        // dialog, whichever branch runs.
        progressDialog.dismiss();

        LicenseActivity ctx = licenseActivity;
        String email = emailAddress;
        // Only the success flag selects the branch; the server message comes first in both
        // dialogs.
        if (result.success) {
            new AlertDialog.Builder(ctx, R.style.Theme_EndPointLitePlus_Dialog)
                    .setTitle("✅  Request Submitted")
                    .setMessage(
                            result.message
                                    + "\n\nYour request has been received by Acme Logistics.\n\n"
                                    + "Once approved, your licence key will be delivered automatically"
                                    + " the next time you open the app — no manual entry needed.\n\n"
                                    + "Check " + email + " for confirmation.")
                    .setPositiveButton("OK", null)
                    .show();
        } else {
            // Online request failed — show the details for a request by email

            new AlertDialog.Builder(ctx, R.style.Theme_EndPointLitePlus_Dialog)
                    .setTitle("Online Request Failed")
                    .setMessage(
                            result.message
                                    + "\n\nYour details have been noted. Tap EMAIL ACME LOGISTICS"
                                    + " to send your request by email instead.\n\n"
                                    + "Company: " + companyName + "\n"
                                    + "Contact: " + contactName + "\n"
                                    + "Email: " + email + "\n"
                                    + "Plan: " + planName + "\n"
                                    + "Device ID: " + deviceId)
                    .setPositiveButton("OK", null)
                    .show();
        }
        return Unit.INSTANCE;
    }
}
