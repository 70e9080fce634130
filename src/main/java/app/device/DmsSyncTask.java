/*
 * Runs one device-management exchange and posts the resulting DmsResult to the main looper, where
 * a CallbackDispatcher hands it to the callback. Mode 0 sends a signed heartbeat carrying the
 * licence state and terminal settings. On a 404 it registers the device again and retries the
 * heartbeat once. Any other mode registers the device, stores the returned device_uuid in the
 * dms_state preferences, marks the device registered and activates any licence key returned. Every
 * failure that throws an Exception still yields a result marked skipped, and that result is posted
 * too.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.HttpURLConnection;
import java.util.Locale;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.export.AppSettings;
import kotlin.text.StringsKt;

public final class DmsSyncTask implements Runnable {
    // 0 sends a heartbeat, any other value registers the device
    public final int mode;
    /**
     * Used for the device id, the licence state and the preferences.
     */
    public final Context context;
    public final Function1 callback;

    /**
     * callback receives a DmsResult on the main thread.
     */
    public DmsSyncTask(Context context, Function1 callback, int mode) {
        this.mode = mode;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                DmsResult dmsResultParseLicenceResponse;
                try {
                    String deviceId = LicenceManager.getDeviceId(context);
                    LicenceStatus status = LicenceManager.getStatus(context);
                    int daysRemaining = LicenceManager.getDaysRemaining(context);
                    // An Integer.MAX_VALUE from getDaysRemaining is sent to the server as 0
                    // instead of that large number.
                    if (daysRemaining == Integer.MAX_VALUE) {
                        daysRemaining = 0;
                    }
                    AppSettings appSettings = AppState.settings;
                    String strReadLicenseKey = DmsApi.readLicenseKey(context);
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("app_version", "v01");
                    String androidVersion = Build.VERSION.RELEASE;
                    jSONObject.put("android_version", androidVersion);
                    jSONObject.put("licence_key", strReadLicenseKey);
                    // The enum constant's name is sent in lower case. Locale.ROOT keeps
                    // locale-specific case rules out of the result.
                    String lowerCase = status.name().toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    jSONObject.put("licence_status", lowerCase);
                    jSONObject.put("trial_days_remaining", daysRemaining);
                    jSONObject.put("terminal_number", appSettings.terminalNumber);
                    jSONObject.put("user_name", appSettings.userName);
                    jSONObject.put("is_dms_enabled", true);
                    jSONObject.put("fcm_token", "");
                    // The same body string is reused for the retry after registering again.
                    String string = jSONObject.toString();
                    Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                    HttpResponse httpResponsePostSignedRequest = DmsApi.postSignedRequest("/api/devices/heartbeat", deviceId, string);
                    int i2 = httpResponsePostSignedRequest.code;
                    if (i2 == 200) {
                        // A 200 reply whose body is not JSON throws here. It then falls to the
                        // outer catch and produces the offline result with status 0.
                        dmsResultParseLicenceResponse = DmsApi.parseLicenceResponse(new JSONObject(httpResponsePostSignedRequest.body));
                        String str2 = dmsResultParseLicenceResponse.licenceKey;
                        // Adopt a licence key from the server when it differs from the stored one
                        if (str2 != null && !StringsKt.isBlank(str2) && !Intrinsics.areEqual(str2, strReadLicenseKey)) {
                            LicenceManager.activate(context, str2);
                        }
                    } else if (i2 == HttpURLConnection.HTTP_NOT_FOUND) {
                        // Device unknown to the server: register again, then retry the heartbeat once
                        DmsApi.setRegistered(context, false);
                        JSONObject registerRequest = new JSONObject();
                        registerRequest.put("android_version", androidVersion);
                        registerRequest.put("model", Build.MODEL);
                        registerRequest.put("manufacturer", Build.MANUFACTURER);
                        registerRequest.put("app_version", "v01");
                        registerRequest.put("region_tag", AppState.settings.terminalNumber);
                        registerRequest.put("fcm_token", "");
                        String registerBody = registerRequest.toString();
                        Intrinsics.checkNotNullExpressionValue(registerBody, "toString(...)");
                        String deviceId2 = LicenceManager.getDeviceId(context);
                        HttpResponse registerResponse = null;
                        // Registration errors are swallowed here. A failed register therefore
                        // yields the 404 result below rather than the offline result.
                        try {
                            registerResponse = DmsApi.postSignedRequest("/api/devices/register", deviceId2, registerBody);
                        } catch (Exception unused) {
                        }
                        // Accepts 200 and 201, the same codes the register mode checks.
                        if (registerResponse != null && 200 <= registerResponse.code && registerResponse.code < 202) {
                            String deviceUuid = new JSONObject(registerResponse.body).optString("device_uuid");
                            // A missing or blank device_uuid leaves the stored uuid untouched, yet
                            // the device is still marked registered.
                            if (StringsKt.isBlank(deviceUuid)) {
                                deviceUuid = null;
                            }
                            if (deviceUuid != null) {
                                context.getSharedPreferences("dms_state", Context.MODE_PRIVATE).edit().putString("device_uuid", deviceUuid).apply();
                            }
                            DmsApi.setRegistered(context, true);
                            HttpResponse retryResponse = null;
                            try {
                                retryResponse = DmsApi.postSignedRequest("/api/devices/heartbeat", deviceId2, string);
                            } catch (Exception unused) {
                            }
                            // Only a 200 retry is parsed. Any licence key in the retry reply is
                            // not compared or activated, unlike on the first heartbeat path.
                            if (retryResponse != null && retryResponse.code == HttpURLConnection.HTTP_OK) {
                                dmsResultParseLicenceResponse = DmsApi.parseLicenceResponse(new JSONObject(retryResponse.body));
                            } else {
                                // Example: if the retry fails with 503, the result is skipped,
                                // success is false and httpStatus is 503. If there is no response
                                // at all, httpStatus is 0.
                                dmsResultParseLicenceResponse = new DmsResult(false, null, null, null, null, null, null, false, null, null, false, null, null, null, true, retryResponse != null ? retryResponse.code : 0, 16383);
                            }
                        } else {
                            dmsResultParseLicenceResponse = new DmsResult(false, null, null, null, null, null, null, false, null, null, false, null, null, null, true, HttpURLConnection.HTTP_NOT_FOUND, 16383);
                        }
                    } else if (i2 == 429) {
                        // A 429 is only logged; this method applies no delay. The result carries
                        // 429 for the caller to act on.
                        Log.w("DmsManager", "Rate limited \u2014 back off 60s");
                        dmsResultParseLicenceResponse = new DmsResult(false, null, null, null, null, null, null, false, null, null, false, null, null, null, true, 429, 16383);
                    } else if (500 <= i2 && i2 < 600) {
                        Log.w("DmsManager", "Server error " + i2);
                        dmsResultParseLicenceResponse = new DmsResult(false, null, null, null, null, null, null, false, null, null, false, null, null, null, true, httpResponsePostSignedRequest.code, 16383);
                    } else {
                        Log.w("DmsManager", "Heartbeat HTTP " + i2);
                        dmsResultParseLicenceResponse = new DmsResult(false, null, null, null, null, null, null, false, null, null, false, null, null, null, true, httpResponsePostSignedRequest.code, 16383);
                    }
                } catch (Exception e) {
                    Log.w("DmsManager", "Heartbeat failed (offline): " + e.getMessage());
                    // Mask 49151 also forces httpStatus to 0, so offline results always report 0.
                    dmsResultParseLicenceResponse = new DmsResult(false, null, null, null, null, null, null, false, null, null, false, null, null, null, true, 0, 49151);
                }
                // A new Handler on the main looper lets run() execute on any thread while the
                // callback always runs on the main thread.
                new Handler(Looper.getMainLooper()).post(new CallbackDispatcher(callback, dmsResultParseLicenceResponse, 0));
                return;
            }
            default: {
                DmsResult dmsResultParseCurrentLicence;
                try {
                    String deviceId = LicenceManager.getDeviceId(context);
                    JSONObject request = new JSONObject();
                    request.put("android_version", Build.VERSION.RELEASE);
                    request.put("model", Build.MODEL);
                    request.put("manufacturer", Build.MANUFACTURER);
                    request.put("app_version", "v01");
                    request.put("region_tag", AppState.settings.terminalNumber);
                    request.put("fcm_token", "");
                    String body = request.toString();
                    Intrinsics.checkNotNullExpressionValue(body, "toString(...)");
                    HttpResponse httpResponsePostSignedRequest2 = DmsApi.postSignedRequest("/api/devices/register", deviceId, body);
                    int i3 = httpResponsePostSignedRequest2.code;
                    // Both 200 and 201 count as success. The body must be JSON, or the outer catch
                    // turns the reply into the offline result.
                    if (i3 == 200 || i3 == 201) {
                        JSONObject jSONObject3 = new JSONObject(httpResponsePostSignedRequest2.body);
                        String str = jSONObject3.optString("device_uuid");
                        if (StringsKt.isBlank(str)) {
                            str = null;
                        }
                        if (str != null) {
                            context.getSharedPreferences("dms_state", Context.MODE_PRIVATE).edit().putString("device_uuid", str).apply();
                        }
                        DmsApi.setRegistered(context, true);
                        // The uuid passed on is null when the response carried none.
                        dmsResultParseCurrentLicence = DmsApi.parseCurrentLicence(jSONObject3, i3, str);
                        String str3 = dmsResultParseCurrentLicence.licenceKey;
                        // Any non-blank key is activated here even when it equals the stored one.
                        // The heartbeat path, by contrast, activates a key only when it has
                        // changed.
                        if (str3 != null && !StringsKt.isBlank(str3)) {
                            LicenceManager.activate(context, str3);
                        }
                    } else if (i3 != HttpURLConnection.HTTP_UNAUTHORIZED) {
                        Log.w("DmsManager", "Register HTTP " + i3);
                        dmsResultParseCurrentLicence = new DmsResult(false, null, null, null, null, null, null, false, null, null, false, null, null, null, true, httpResponsePostSignedRequest2.code, 16383);
                    } else {
                        Log.w("DmsManager", "Register 401 \u2014 check X-Device-ID header");
                        dmsResultParseCurrentLicence = new DmsResult(false, null, null, null, null, null, null, false, null, null, false, null, null, null, true, HttpURLConnection.HTTP_UNAUTHORIZED, 16383);
                    }
                } catch (Exception e) {
                    Log.w("DmsManager", "Register failed (offline?): " + e.getMessage());
                    dmsResultParseCurrentLicence = new DmsResult(false, null, null, null, null, null, null, false, null, null, false, null, null, null, true, 0, 49151);
                }
                // Mode 1 is passed to CallbackDispatcher, which invokes the callback exactly as it
                // does for mode 0.
                new Handler(Looper.getMainLooper()).post(new CallbackDispatcher(callback, dmsResultParseCurrentLicence, 1));
                return;
            }
        }
    }
}
