/*
 * Sends a licence request for this device to the server and posts a LicenceRequestResult to the
 * main looper for the callback. The constructor captures the fields, and run() reads them once.
 * The company and contact names are trimmed, the email is trimmed and lowercased, and the plan is
 * sent unchanged. HTTP codes 400, 409 and all other failures map to fixed user messages, and any
 * exception yields a connection message.
 */
package app.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.nornenor.endpointliteplus.activities.LicenseActivity;

import java.util.Locale;

import org.json.JSONObject;

public final class LicenceRequestTask implements Runnable {
    public final Context context;
    public final String companyName;
    public final String contactName;
    public final String email;
    public final String plan;
    public final Function1 callback;

    /**
     * The activity is kept as a plain Context and used for the device-id lookup.
     */
    public LicenceRequestTask(LicenseActivity context, String str, String str2, String str3, String str4, Function1 function1) {
        this.context = context;
        this.companyName = str;
        this.contactName = str2;
        this.email = str3;
        this.plan = str4;
        this.callback = function1;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String str = this.companyName;
        String str2 = this.contactName;
        String str3 = this.email;
        String str4 = this.plan;
        LicenceRequestResult licenceRequestResult;
        try {
            String deviceId = LicenceManager.getDeviceId(context);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("device_id", deviceId);
            jSONObject.put("company_name", StringsKt.trim(str).toString());
            jSONObject.put("contact_name", StringsKt.trim(str2).toString());
            String lowerCase = StringsKt.trim(str3).toString().toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            jSONObject.put("email", lowerCase);
            jSONObject.put("plan", str4);
            String string = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            HttpResponse httpResponsePostSignedRequest = DmsApi.postSignedRequest("/api/licence/request", deviceId, string);
            int i = httpResponsePostSignedRequest.code;
            // Only 200 and 201 succeed. 400 maps to the invalid-fields message and 409 to the
            // existing-request message. Any other code, for example 500, gives "Server error (HTTP
            // 500). Please try again."
            if (i != 200 && i != 201) {
                licenceRequestResult = i != 400 ? i != 409 ? new LicenceRequestResult("Server error (HTTP " + i + "). Please try again.") : new LicenceRequestResult("A request already exists for this device.") : new LicenceRequestResult("Invalid request \u2014 check all fields are filled.");
            } else {
                JSONObject jSONObject2 = new JSONObject(httpResponsePostSignedRequest.body);
                // When the body has no message key, the default "Request received." is used. A
                // request_id that is absent or blank becomes null.
                String message = jSONObject2.optString("message", "Request received.");
                Intrinsics.checkNotNullExpressionValue(message, "optString(...)");
                String requestId = jSONObject2.optString("request_id");
                String requestIdOrNull = StringsKt.isBlank(requestId) ? null : requestId;
                licenceRequestResult = new LicenceRequestResult(message, requestIdOrNull, true);
            }
        } catch (Exception e) {
            Log.w("DmsManager", "Licence request failed: " + e.getMessage());
            licenceRequestResult = new LicenceRequestResult("Could not reach server. Check your connection and try again.");
        }
        new Handler(Looper.getMainLooper()).post(new CallbackDispatcher(this.callback, licenceRequestResult, 0));
    }
}
