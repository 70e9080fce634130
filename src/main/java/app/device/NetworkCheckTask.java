/*
 * Runs one of three jobs chosen by kind, with first, second and third holding that job's inputs.
 * Kind 4 tests the SMB settings off the main thread and then posts a kind 5 task to the UI thread,
 * carrying the button, the activity and the test result. Kind 5 shows that result as a checklist
 * dialog. Any other kind asks the device-management server whether a licence key is valid and
 * posts the answer to the main looper. The casts in each case must match what the creator passed,
 * or run fails with a ClassCastException.
 */
package app.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;

import com.nornenor.endpointliteplus.activities.SettingsActivity;
import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2CreateOptions;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.SmbConfig;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.File;
import com.hierynomus.smbj.share.Share;

import kotlin.jvm.functions.Function2;

import app.export.AppSettings;

import kotlin.Pair;

import java.io.OutputStream;
import java.util.EnumSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlin.io.CloseableKt;
import kotlin.ExceptionsKt;


public final class NetworkCheckTask implements Runnable {
    /**
     * Selects the branch in run: 4 and 5 are the SMB test and its display, and every other value
     * is licence validation.
     */
    public final int kind;
    /**
     * Untyped so one class can carry the inputs of every kind; the meaning and required type of
     * first, second and third depend on kind as read in run.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public NetworkCheckTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // The task to perform is selected by the kind passed to the constructor.
        switch (this.kind) {
            // Does blocking network work, so it must not run on the main thread; its outcome
            // reaches the screen through the kind 5 task posted at the end.
            case 4: {
                // SMB connection test: connect, authenticate, check both folders and try a temp-file write.
                AppSettings appSettings = (AppSettings) first;
                Activity activity = (SettingsActivity) second;
                Button button = (Button) third;
                SmbTestResult smbTestResult;
                // A blank host or share skips any network attempt and reports a failed result with
                // a message.
                if (!StringsKt.isBlank(appSettings.smbHost) && !StringsKt.isBlank(appSettings.smbShare)) {
                    try {
                        // Both the connect and socket timeouts are 15 seconds, which caps how long
                        // each network wait can block this thread.
                        SmbConfig config = SmbConfig.builder().withTimeout(15, TimeUnit.SECONDS).withSoTimeout(15, TimeUnit.SECONDS).withMultiProtocolNegotiate(true).withDfsEnabled(false).build();
                        SMBClient client = new SMBClient(config);
                        try {
                            Connection connection = client.connect(appSettings.smbHost);
                            String domain = appSettings.smbDomain;
                            // A blank domain is sent as WORKGROUP.
                            if (StringsKt.isBlank(domain)) {
                                domain = "WORKGROUP";
                            }
                            AuthenticationContext authContext;
                            // With no user name the session is anonymous and the password is not
                            // used.
                            if (StringsKt.isBlank(appSettings.smbUser)) {
                                authContext = AuthenticationContext.anonymous();
                            } else {
                                String user = appSettings.smbUser;
                                char[] charArray = appSettings.smbPassword.toCharArray();
                                authContext = new AuthenticationContext(user, charArray, domain);
                            }
                            Session session = connection.authenticate(authContext);
                            Share share = session.connectShare(appSettings.smbShare);
                            // Only a disk share can hold folders and files; any other share type
                            // ends the test with an error message and no folder or write checks.
                            DiskShare diskShare = share instanceof DiskShare ? (DiskShare) share : null;
                            if (diskShare == null) {
                                smbTestResult = new SmbTestResult(true, false, false, false, "Could not open disk share", 14);
                            } else {
                                try {
                                    // Each check sits in its own try, so a failure is logged and
                                    // marked false while the later checks still run.
                                    boolean syncOk;
                                    try {
                                        // A missing sync folder is created, so it counts as
                                        // success when mkdir works; the lookup folder below is
                                        // only checked, never created.
                                        if (!diskShare.folderExists(appSettings.smbSyncFolder)) {
                                            diskShare.mkdir(appSettings.smbSyncFolder);
                                        }
                                        syncOk = true;
                                    } catch (Exception e) {
                                        Log.w("SyncManager", "Sync folder check failed: " + e.getMessage());
                                        syncOk = false;
                                    }
                                    boolean lookupOk;
                                    try {
                                        lookupOk = diskShare.folderExists(appSettings.smbLookupFolder);
                                    } catch (Exception e) {
                                        Log.w("SyncManager", "Lookup folder check failed: " + e.getMessage());
                                        lookupOk = false;
                                    }
                                    boolean writeOk;
                                    try {
                                        // The millisecond timestamp gives each run a fresh name,
                                        // e.g. folder WMS_Sync at time 12345 gives
                                        // WMS_Sync\wms_test_12345.tmp; FILE_OVERWRITE_IF replaces
                                        // a file already at that name.
                                        String testPath = appSettings.smbSyncFolder + "\\wms_test_" + System.currentTimeMillis() + ".tmp";
                                        File testFile = diskShare.openFile(testPath, EnumSet.of(AccessMask.GENERIC_READ, AccessMask.GENERIC_WRITE), EnumSet.of(FileAttributes.FILE_ATTRIBUTE_NORMAL), EnumSet.of(SMB2ShareAccess.FILE_SHARE_READ, SMB2ShareAccess.FILE_SHARE_WRITE, SMB2ShareAccess.FILE_SHARE_DELETE), SMB2CreateDisposition.FILE_OVERWRITE_IF, EnumSet.noneOf(SMB2CreateOptions.class));
                                        try {
                                            OutputStream outputStream = testFile.getOutputStream();
                                            byte[] bytes = "wms_test".getBytes(Charsets.UTF_8);
                                            outputStream.write(bytes);
                                            // Sends the buffered bytes, so a failed write is caught here.
                                            outputStream.close();
                                        } catch (Throwable writeError) {
                                            // Closes the file with the write error attached as
                                            // suppressed, then rethrows so the catch below marks
                                            // the write test failed.
                                            CloseableKt.closeFinally(testFile, writeError);
                                            throw writeError;
                                        }
                                        CloseableKt.closeFinally(testFile, null);
                                        // The test file is removed only after it was written and
                                        // closed.
                                        diskShare.rm(testPath);
                                        writeOk = true;
                                    } catch (Exception e) {
                                        Log.w("SyncManager", "Write test failed: " + e.getMessage());
                                        writeOk = false;
                                    }
                                    // Reached even when some checks failed; the per-check flags
                                    // carry the outcome and no error message is set.
                                    smbTestResult = new SmbTestResult(true, syncOk, lookupOk, writeOk, null, 16);
                                } catch (Throwable shareError) {
                                    // On an unexpected failure the share is still closed, with any
                                    // close error added as suppressed so the first error is the
                                    // one rethrown.
                                    try {
                                        diskShare.close();
                                    } catch (Throwable closeError) {
                                        ExceptionsKt.addSuppressed(shareError, closeError);
                                    }
                                    throw shareError;
                                }
                                diskShare.close();
                            }
                        } catch (Throwable clientError) {
                            CloseableKt.closeFinally(client, clientError);
                            throw clientError;
                        }
                        CloseableKt.closeFinally(client, null);
                    } catch (Exception e) {
                        // An exception from connecting, authenticating or closing the client lands
                        // here and is reported as a failed connection with the exception's
                        // message, or "Connection failed" when it has none.
                        Log.e("SyncManager", "Connection failed: " + e.getMessage(), e);
                        String message = e.getMessage();
                        if (message == null) {
                            message = "Connection failed";
                        }
                        smbTestResult = new SmbTestResult(false, false, false, false, message, 15);
                    }
                } else {
                    smbTestResult = new SmbTestResult(false, false, false, false, "Host and Share name are required", 15);
                }
                // Hands the button, activity and result to a kind 5 task on the UI thread, since
                // views may only be changed there.
                activity.runOnUiThread(new NetworkCheckTask(button, activity, smbTestResult, 5));
                return;
            }
            // Runs on the UI thread: restores the button and builds one line per check, marked
            // with a tick or a cross.
            case 5: {
                ((Button) first).setEnabled(true);
                ((Button) first).setText("TEST CONNECTION");
                Activity activity = (SettingsActivity) second;
                SmbTestResult result = (SmbTestResult) third;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(result.connected ? "✓ Connected to share" : "✗ Could not connect");
                stringBuilder.append('\n');
                stringBuilder.append(result.syncFolder ? "✓ Sync folder accessible" : "✗ Sync folder not found");
                stringBuilder.append('\n');
                stringBuilder.append(result.lookupFolder ? "✓ Lookup folder accessible" : "✗ Lookup folder not found");
                stringBuilder.append('\n');
                stringBuilder.append(result.writeOk ? "✓ Write test passed" : "✗ Write test failed");
                stringBuilder.append('\n');
                String error = result.error;
                // The error line is added only when the message is not blank.
                if (!StringsKt.isBlank(error)) {
                    stringBuilder.append("Error: ".concat(error));
                    stringBuilder.append('\n');
                }
                String message = stringBuilder.toString();
                // The title reads Connection OK only when all four checks passed; trimming drops
                // the final newline from the message.
                new AlertDialog.Builder(activity).setTitle((result.connected && result.syncFolder && result.lookupFolder && result.writeOk) ? "Connection OK" : "Connection Test").setMessage(StringsKt.trim(message).toString()).setPositiveButton("OK", null).show();
                return;
            }
            // Reached for every kind other than 4 and 5; first, second and third must be a
            // Context, the licence key and a two-argument callback.
            default: {
                Context context = (Context) first;
                String licenceKey = (String) second;
                Function2 resultCallback = (Function2) third;
                Pair namedOption;
                try {
                    String deviceId = LicenceManager.getDeviceId(context);
                    JSONObject request = new JSONObject();
                    // The key is trimmed and upper-cased with Locale.ROOT so the device locale
                    // cannot change letters, e.g. " ab-12 " is sent as AB-12.
                    String trimmedKey = StringsKt.trim(licenceKey).toString();
                    Locale locale = Locale.ROOT;
                    String upperKey = trimmedKey.toUpperCase(locale);
                    request.put("licence_key", upperKey);
                    String requestBody = request.toString();
                    HttpResponse response = DmsApi.postSignedRequest("/api/devices/validate-licence", deviceId, requestBody);
                    // Only a 200 body is read as JSON, where a missing valid field counts as false
                    // and a missing reason as empty; any other status is invalid with a reason
                    // such as HTTP 403.
                    if (response.code == 200) {
                        JSONObject responseJson = new JSONObject(response.body);
                        namedOption = new Pair(responseJson.optBoolean("valid", false), responseJson.optString("reason", ""));
                    } else {
                        namedOption = new Pair(Boolean.FALSE, "HTTP " + response.code);
                    }
                } catch (Exception e) {
                    // Any exception in the try, whether from reaching the server or from reading
                    // its reply, gives valid true with reason offline_fallback.
                    Log.w("DmsManager", "Validate offline: " + e.getMessage());
                    namedOption = new Pair(Boolean.TRUE, "offline_fallback");
                }
                // The callback receives valid and reason on the main looper, not on this worker
                // thread.
                new Handler(Looper.getMainLooper()).post(new ValidationResultDispatcher(resultCallback, ((Boolean) namedOption.getFirst()).booleanValue(), (String) namedOption.getSecond()));
                return;
            }
        }
    }
}
