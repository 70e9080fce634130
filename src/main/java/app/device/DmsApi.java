package app.device;

import android.content.Context;

import app.ui.LineParserTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * The device-management server: one base URL, JSON over HTTP, the device named by the X-Device-ID
 * header. Tests and runs point baseUrl at a local server.
 */
public final class DmsApi {
    public static String baseUrl = "https://dms.example";

    /**
     * POSTs jsonBody to baseUrl + path and returns the status and body for every HTTP status.
     * Throws only when the server cannot be reached or the exchange fails.
     */
    public static HttpResponse postSignedRequest(String path, String deviceId, String jsonBody) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("X-Device-ID", deviceId);
            byte[] body = jsonBody.getBytes(StandardCharsets.UTF_8);
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                return new HttpResponse(code, "");
            }
            try (InputStream stream = in) {
                return new HttpResponse(code, new String(ByteStreamsKt.readBytes(stream), StandardCharsets.UTF_8));
            }
        } finally {
            conn.disconnect();
        }
    }

    /** The licence key in force (LicenceManager's), not the settings screen's field. */
    public static String readLicenseKey(Context ctx) {
        return LicenceManager.getSecurePreferences(ctx).getString("license_key", "");
    }

    public static void setRegistered(Context ctx, boolean registered) {
        ctx.getSharedPreferences("dms_state", Context.MODE_PRIVATE).edit().putBoolean("registered", registered).apply();
    }

    public static boolean isRegistered(Context ctx) {
        return ctx.getSharedPreferences("dms_state", Context.MODE_PRIVATE).getBoolean("registered", false);
    }

    /** A heartbeat's 200 reply. */
    public static DmsResult parseLicenceResponse(JSONObject json) {
        return parse(json, text(json, "device_uuid", null), HttpURLConnection.HTTP_OK);
    }

    /** A registration's 200 or 201 reply. */
    public static DmsResult parseCurrentLicence(JSONObject json, int httpCode, String deviceUuid) {
        return parse(json, deviceUuid, httpCode);
    }

    /**
     * Returns at once. A registered device sends a heartbeat; otherwise it registers first and then
     * sends the heartbeat. callback gets one result, on the main looper.
     */
    public static void ensureRegistered(Context ctx, Function1<? super DmsResult, Unit> callback) {
        if (isRegistered(ctx)) {
            new Thread(new DmsSyncTask(ctx, callback, 0)).start();
        } else {
            new Thread(new DmsSyncTask(ctx, new LineParserTask(4, ctx, callback), 1)).start();
        }
    }

    private static DmsResult parse(JSONObject json, String deviceUuid, int httpStatus) {
        return new DmsResult(true, text(json, "device_status", "active"), deviceUuid,
                text(json, "licence_key", null), text(json, "licence_type", null),
                text(json, "licence_expiry", null), text(json, "licence_status", null),
                json.optBoolean("has_update", false), text(json, "update_version", ""),
                text(json, "update_file_key", ""), json.optBoolean("is_mandatory", false),
                text(json, "release_notes", ""), text(json, "message_title", ""),
                text(json, "message_body", ""), false, httpStatus, 0);
    }

    // optString would turn a JSON null into the text "null"
    private static String text(JSONObject json, String key, String fallback) {
        return json.isNull(key) ? fallback : json.optString(key, fallback);
    }
}
