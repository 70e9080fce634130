/*
 * Checks the app's device-management exchange against DmsStandIn. It covers registration and
 * heartbeat from the splash, the blocking dialogs for a disabled device or a mandatory update,
 * stored messages, the licence gate on the main screen, the heartbeat worker, the programming
 * screen's check-in and health buttons, and the reply parsers. Each test puts what the server
 * should report for this device into dms.devices, then starts a screen or the worker and checks
 * dms.requests, the dialogs and the dms_state preferences. dms.stop makes the server unreachable
 * for the failure cases.
 */
package com.nornenor.endpointliteplus;

import static com.nornenor.endpointliteplus.Screens.dialogTitled;
import static com.nornenor.endpointliteplus.Screens.message;
import static com.nornenor.endpointliteplus.Screens.nextScreen;
import static com.nornenor.endpointliteplus.Screens.press;
import static com.nornenor.endpointliteplus.Screens.runHeartbeatWorker;
import static com.nornenor.endpointliteplus.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.ListenableWorker;

import app.device.DmsApi;
import app.device.DmsResult;
import app.device.LicenceManager;

import com.nornenor.endpointliteplus.activities.LicenseActivity;
import com.nornenor.endpointliteplus.activities.MainActivity;
import com.nornenor.endpointliteplus.activities.ProgrammingActivity;
import com.nornenor.endpointliteplus.activities.SplashActivity;

import dms.DmsStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public final class DmsTest {
    /**
     * Declared as a JUnit rule, so JUnit applies Screens.Dms around each test here; setUp takes
     * the DmsStandIn from it.
     */
    @Rule
    public final Screens.Dms dmsRule = new Screens.Dms();
    private DmsStandIn dms;
    private Context context;
    /**
     * The id the app reports for this device; entries in dms.devices are keyed by it.
     */
    private String deviceId;
    /** What the stand-in reports for this device once it is known there (devices.put). */
    private DmsStandIn.Device device;

    @Before
    public void setUp() throws Exception {
        // Taken from the rule before Device.start runs the app's onCreate.
        dms = dmsRule.standIn();
        Device.start();
        context = RuntimeEnvironment.getApplication();
        deviceId = LicenceManager.getDeviceId(context);
        // A fresh entry for each test, which the server sees only once it is put in dms.devices.
        // Because that map holds this same object, fields changed later are seen by later
        // requests.
        device = new DmsStandIn.Device();
    }

    // The splash registers, sends the heartbeat and, with nothing to show, goes on to the
    // licence screen (no licence is active).
    @Test
    public void splashRegistersThenGoesToLicenceScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = until("the splash to move on", () -> shadowOf(splash).getNextStartedActivity());
        assertEquals(LicenseActivity.class.getName(), next.getComponent().getClassName());
        // The requests come in order: register first, since the device is new, then one heartbeat.
        assertEquals(Arrays.asList("POST /api/devices/register", "POST /api/devices/heartbeat"), dms.requests);
        assertTrue(DmsApi.isRegistered(context));
    }

    // A disabled device and a mandatory update each stop the splash with a dialog that
    // cannot be dismissed; its button opens the mail to support or the download.
    @Test
    public void splashBlocksOnDisabledDeviceAndMandatoryUpdate() throws Exception {
        device.status = "disabled";
        dms.devices.put(deviceId, device);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog disabled = until("the disabled dialog", () -> dialogTitled("Device Disabled"));
        // Not cancelable, so neither back nor a tap outside can dismiss it.
        assertFalse(shadowOf(disabled).isCancelable());
        press(disabled, DialogInterface.BUTTON_POSITIVE);
        Intent mail = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:support@"));
        // The mail's data ends with the device id.
        assertTrue(mail.getDataString().endsWith(deviceId));
        // The splash stays open, so pressing the button does not get past the block.
        assertFalse(splash.isFinishing());

        // The same object is changed in place, so the next splash sees an active device with a
        // mandatory update.
        device.status = "active";
        device.hasUpdate = true;
        device.isMandatory = true;
        device.updateVersion = "02";
        device.updateFileKey = dms.baseUrl() + "/files/app-v02.apk";
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog update = until("the update dialog", () -> dialogTitled("Update Required"));
        assertTrue(message(update).contains("(v02)"));
        assertFalse(shadowOf(update).isCancelable());
        press(update, DialogInterface.BUTTON_POSITIVE);
        Intent download = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(device.updateFileKey, download.getDataString());
        // Only the download is started; no next screen follows.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
    }

    // A DMS message is stored and shown; its OK leads on to the licence screen.
    @Test
    public void splashShowsMessageThenMovesOn() throws Exception {
        device.messageTitle = "Stock count";
        device.messageBody = "Count aisle 4 first";
        dms.devices.put(deviceId, device);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog notice = until("the message", () -> dialogTitled("Stock count"));
        assertEquals("Count aisle 4 first", message(notice));
        // Until the message is acknowledged, the splash starts no other screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        press(notice, DialogInterface.BUTTON_POSITIVE);
        assertEquals(LicenseActivity.class.getName(), nextScreen(splash));
        // The message body stays stored in dms_state after it is shown.
        assertEquals("Count aisle 4 first", context.getSharedPreferences("dms_state", 0).getString("dms_message", null));
    }

    // With no licence the main screen sends to the licence screen before any DMS notice;
    // the stored update, message and disabled flag are kept, not announced.
    @Test
    public void mainScreenHoldsNoticesBehindLicenceGate() throws Exception {
        // State as a heartbeat would leave it: an update, a message and the disabled flag.
        SharedPreferences state = context.getSharedPreferences("dms_state", 0);
        state.edit().putBoolean("has_update", true).putString("update_version", "02")
                .putString("dms_message", "Count aisle 4 first").putBoolean("device_disabled", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LicenseActivity.class.getName(), nextScreen(main));
        assertTrue(main.isFinishing());
        // No dialog at all appears before the licence screen.
        assertNull(ShadowDialog.getLatestDialog());
        // The redirect clears none of the stored state.
        assertTrue(state.getBoolean("has_update", false));
        assertEquals("Count aisle 4 first", state.getString("dms_message", null));
    }

    // The heartbeat worker stores the server's status and message and succeeds; with the
    // server gone it asks for a retry.
    @Test
    public void heartbeatWorkerStoresStateOrRetries() throws Exception {
        SharedPreferences state = context.getSharedPreferences("dms_state", 0);
        device.status = "disabled";
        dms.devices.put(deviceId, device);
        // The worker succeeds and stores the disabled status as a flag.
        assertEquals(ListenableWorker.Result.success(), runHeartbeatWorker(context));
        assertTrue(state.getBoolean("device_disabled", false));

        device.status = "active";
        device.messageTitle = "Stock count";
        device.messageBody = "Count aisle 4 first";
        assertEquals(ListenableWorker.Result.success(), runHeartbeatWorker(context));
        // The default true means false here was written by the worker, not just missing.
        assertFalse(state.getBoolean("device_disabled", true));
        assertEquals("Count aisle 4 first", state.getString("dms_message", null));
        assertEquals("Stock count", state.getString("dms_message_title", null));

        // With the server stopped, the worker returns retry instead of success.
        dms.stop();
        assertEquals(ListenableWorker.Result.retry(), runHeartbeatWorker(context));
    }

    // A device the server no longer knows (heartbeat 404) registers again and repeats the heartbeat.
    @Test
    public void heartbeatForUnknownDeviceRegistersAgain() throws Exception {
        // Marked registered while dms.devices has no entry for the id, so the first heartbeat gets
        // a 404.
        DmsApi.setRegistered(context, true);
        assertEquals(ListenableWorker.Result.success(), runHeartbeatWorker(context));
        // The 404 leads to one registration and one repeated heartbeat, and the worker still
        // succeeds.
        assertEquals(Arrays.asList("POST /api/devices/heartbeat", "POST /api/devices/register", "POST /api/devices/heartbeat"), dms.requests);
        assertTrue(DmsApi.isRegistered(context));
        // The uuid the server gave at registration is stored in dms_state.
        assertEquals(dms.devices.get(deviceId).uuid, context.getSharedPreferences("dms_state", 0).getString("device_uuid", null));
    }

    // Check-in and health check on the programming screen, with the server up and down.
    @Test
    public void programmingScreenChecksInAndChecksHealth() throws Exception {
        device.messageTitle = "Stock count";
        device.messageBody = "Count aisle 4 first";
        dms.devices.put(deviceId, device);
        ProgrammingActivity screen = Robolectric.buildActivity(ProgrammingActivity.class).setup().get();
        TextView status = screen.findViewById(R.id.tvDmsStatus);
        Button checkIn = screen.findViewById(R.id.btnDmsCheckin);
        Button health = screen.findViewById(R.id.btnDmsHealth);

        // Waiting for the button to be enabled again waits for the request to finish.
        checkIn.performClick();
        until("the check-in", checkIn::isEnabled);
        assertEquals("DMS: Connected  |  https://dms.example", status.getText().toString());
        // Check-in also shows the device's message in a dialog.
        assertEquals("Count aisle 4 first", message(dialogTitled("Stock count")));
        health.performClick();
        until("the health check", health::isEnabled);
        assertEquals("DMS: Server reachable - https://dms-server.example", status.getText().toString());

        // Once the server is stopped, both buttons report it as unreachable.
        dms.stop();
        checkIn.performClick();
        until("the check-in", checkIn::isEnabled);
        assertEquals("DMS: Offline or unreachable", status.getText().toString());
        health.performClick();
        until("the health check", health::isEnabled);
        assertEquals("DMS: Server NOT reachable - check URL and Wi-Fi", status.getText().toString());
    }

    // The parsers give the defaults for JSON null as for absent keys, never the text "null".
    @Test
    public void dmsRepliesWithNullsGiveDefaults() throws Exception {
        // Each key except has_update and update_version is JSON null.
        JSONObject reply = new JSONObject("{\"device_uuid\":null,\"device_status\":null,\"message_body\":null,"
                + "\"licence_key\":null,\"has_update\":true,\"update_version\":\"02\"}");
        // Null uuid and licence key give null, null status gives "active", and a null body and the
        // absent title give empty text; isMandatory is false when absent.
        DmsResult heartbeat = DmsApi.parseLicenceResponse(reply);
        assertNull(heartbeat.deviceUuid);
        assertEquals("active", heartbeat.deviceStatus);
        assertEquals("", heartbeat.messageBody);
        assertEquals("", heartbeat.messageTitle);
        assertNull(heartbeat.licenceKey);
        assertTrue(heartbeat.hasUpdate);
        assertFalse(heartbeat.isMandatory);
        assertEquals("02", heartbeat.updateVersion);
        assertFalse(heartbeat.skipped);
        // The status code and the uuid passed in appear in the result, here while the reply's own
        // uuid is null.
        DmsResult register = DmsApi.parseCurrentLicence(reply, 201, "uuid-1");
        assertEquals("uuid-1", register.deviceUuid);
        assertEquals(201, register.httpStatus);
    }
}
