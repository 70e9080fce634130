/*
 * Runs app startup. onCreate loads settings into AppState and, when the splash is on, shows the
 * app name, version, a coloured licence status line and a progress bar ticked through a
 * main-thread Handler. Both paths start DmsApi.ensureRegistered with a SplashResultAction.
 * showStartupDialogs then works through non-cancelable dialogs in priority order: disabled device,
 * then mandatory update, then a pending message. It calls navigateNext directly only when none of
 * these applies. navigateNext picks LicenseActivity, a restore offer or MainActivity from the
 * licence status, saved workflows and backup presence. The public fields resultReceived, tickCount
 * and progressDone are declared here, but this file reads only licenceInfo.
 */
package com.nornenor.endpointliteplus.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.DialogActionListener;
import app.ui.DialogClickListener;
import app.ui.ProgressRunnable;
import app.ui.SplashDialogClickListener;
import app.ui.SplashResultAction;
import app.ui.SplashStartAction;

import com.nornenor.endpointliteplus.R;

import app.device.DmsApi;
import app.device.DmsResult;
import app.device.AppState;
import app.device.LicenceManager;
import app.device.LicenceStatus;

import kotlin.jvm.internal.Intrinsics;
import backup.BackupManager;

import java.util.List;

import app.storage.FileUtils;

import kotlin.NoWhenBranchMatchedException;

import kotlin.text.StringsKt;

public final class SplashActivity extends AppCompatActivity {
    public final long SPLASH_DELAY_MS = 2500L;
    public final long TICK_INTERVAL_MS = 25L;
    /**
     * Bound to the main looper, so posted ticks run on the UI thread. onDestroy clears it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until a result is stored. showStartupDialogs substitutes a default DmsResult when
     * it is still null.
     */
    public DmsResult licenceInfo = null;
    public boolean resultReceived = false;
    public int tickCount = 0;
    public boolean progressDone = false;

    public final void showStartupDialogs() {
        DmsResult info = this.licenceInfo;
        // every field at its default value
        if (info == null) info = new DmsResult(false, null, null, null, null, null, null, false, null, null, false, null, null, null, false, 0, 65535);

        String licKey = info.licenceKey;
        if (licKey != null && !StringsKt.isBlank(licKey)) {
            // Activation errors are swallowed, so a bad key does not stop the dialog sequence.
            try { LicenceManager.activate(this, licKey); } catch (Exception ignored) {}
        }
        String deviceStatus = info.deviceStatus;
        // A disabled device ends the sequence here. The dialog cannot be dismissed, and nothing
        // after the return runs.
        if (Intrinsics.areEqual(deviceStatus, "disabled")) {
            new AlertDialog.Builder(this, R.style.Theme_EndPointLitePlus_Dialog)
                    .setTitle("🚫  Device Disabled")
                    .setMessage("This device has been disabled by Acme Software.\n\nContact support@acme.example to resolve this.\n\nDevice ID: " + LicenceManager.getDeviceId(this))
                    .setPositiveButton("Contact Acme Software", new SplashDialogClickListener(this, 0))
                    .setCancelable(false).show();
            return;
        }
        String updateVersion = info.updateVersion;
        boolean isMandatory = info.isMandatory;
        boolean hasUpdate = info.hasUpdate;
        // A mandatory update also stops the sequence. Its only button gets info.updateFileKey.
        if (hasUpdate && isMandatory) {
            // A version "X" adds " (vX)" to the message. A blank version adds nothing.
            String versionSuffix = !StringsKt.isBlank(updateVersion) ? " (v" + updateVersion + ")" : "";
            new AlertDialog.Builder(this, R.style.Theme_EndPointLitePlus_Dialog)
                    .setTitle("🔄  Update Required")
                    .setMessage("A mandatory app update is available" + versionSuffix + ".\n\nYou must update Acme Scanner to continue.")
                    .setPositiveButton("Download Update", new DialogClickListener(3, info.updateFileKey, this))
                    .setCancelable(false).show();
            return;
        }
        if (hasUpdate && !isMandatory) {
            // An optional update is only recorded in the dms_state preferences, with
            // update_mandatory false, and the flow continues.
            getSharedPreferences("dms_state", MODE_PRIVATE).edit().putBoolean("has_update", true).putString("update_version", updateVersion).putBoolean("update_mandatory", false).apply();
        }
        String message = info.messageBody;
        if (!StringsKt.isBlank(message)) {
            String msgTitle = info.messageTitle;
            // The message is stored before it is shown. On this path navigateNext is not called
            // directly; OK runs SplashStartAction 0 through DialogActionListener.
            getSharedPreferences("dms_state", MODE_PRIVATE).edit().putString("dms_message", message).putString("dms_message_title", msgTitle).apply();
            SplashStartAction onOk = new SplashStartAction(0, this);
            new AlertDialog.Builder(this, R.style.Theme_EndPointLitePlus_Dialog)
                    .setTitle(StringsKt.isBlank(msgTitle) ? "Notice from Acme Software" : msgTitle)
                    .setMessage(message)
                    .setPositiveButton("OK", new DialogActionListener(2, onOk))
                    .setCancelable(false).show();
        } else {
            navigateNext();
        }
    }

    /**
     * Routes by licence status. UNLICENSED or EXPIRED go to LicenseActivity. EXPIRING_SOON shows a
     * warning, then continues like ACTIVE.
     */
    public final void navigateNext() {
        LicenceStatus status = LicenceManager.getStatus(this);
        if (status == LicenceStatus.UNLICENSED || status == LicenceStatus.EXPIRED) {
            Intent intent = new Intent(this, LicenseActivity.class);
            startActivity(intent);
            // finish drops the splash from the back stack. The fade is set after startActivity and
            // finish so it applies to this switch.
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        }
        if (status == LicenceStatus.EXPIRING_SOON) {
            int days = LicenceManager.getDaysRemaining(this);
            Toast.makeText(this, "Licence expires in " + days + " days — contact Acme Software to renew.", Toast.LENGTH_LONG).show();
        }
        List workflows = FileUtils.loadWorkflows(this);
        // The restore offer needs all three conditions: no saved workflows, a blank user name, and
        // an existing file at BackupManager.getBackupFile(this). Otherwise MainActivity opens directly.
        if (workflows.isEmpty() && StringsKt.isBlank(AppState.settings.userName) && BackupManager.getBackupFile(this).exists()) {
            // The summary can be null even though the file exists, and fixed text is shown then.
            String summary = BackupManager.readBackupSummary(this);
            String summaryText = summary != null ? summary : "Backup file found";
            new AlertDialog.Builder(this, R.style.Theme_EndPointLitePlus_Dialog)
                    .setTitle("Restore from Backup?")
                    .setMessage("A backup file was found on this device:\n\n" + summaryText + "\n\nRestore your settings and workflows now?")
                    .setPositiveButton("Yes, Restore", new SplashDialogClickListener(this, 1))
                    .setNegativeButton("Start Fresh", new SplashDialogClickListener(this, 2))
                    .setCancelable(false).show();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If loading throws, AppState.settings keeps whatever value it already had.
            AppState.settings = FileUtils.loadSettings(this);
        } catch (Exception ignored) {}

        // With the splash off, no layout is set and no progress runs. Registration reports through
        // SplashResultAction 0 instead of 1.
        if (!AppState.settings.showSplashScreen) {
            DmsApi.ensureRegistered(this, new SplashResultAction(0, this));
            return;
        }
        setContentView(R.layout.activity_splash);
        // Each view step has its own try, so one failure does not skip the rest of the setup or
        // the progress start.
        try {
            TextView tvAppName = findViewById(R.id.tvAppName);
            if (tvAppName != null) tvAppName.setText(getString(R.string.app_display_name));
        } catch (Exception ignored) {}
        try {
            TextView tvVersion = findViewById(R.id.tvAppVersion);
            if (tvVersion != null)
                tvVersion.setText("Version v01");
        } catch (Exception ignored) {}
        try {
            TextView tvStatus = findViewById(R.id.tvSplashStatus);
            LicenceManager.getDeviceId(this);
            LicenceStatus status;
            status = LicenceManager.getStatus(this);
            switch (status) {
                case UNLICENSED -> {
                    if (tvStatus != null)
                        tvStatus.setText("No licence key — activation required");
                    if (tvStatus != null)
                        tvStatus.setTextColor(Color.parseColor("#F59E0B"));
                }
                case ACTIVE -> {
                    if (tvStatus != null)
                        tvStatus.setText(LicenceManager.getExpiryDescription(this));
                    if (tvStatus != null)
                        tvStatus.setTextColor(Color.parseColor("#22C55E"));
                }
                case EXPIRING_SOON -> {
                    int days;
                    days = LicenceManager.getDaysRemaining(this);
                    if (tvStatus != null)
                        tvStatus.setText("Licence expires in " + days + " days");
                    if (tvStatus != null)
                        tvStatus.setTextColor(Color.parseColor("#F59E0B"));
                }
                case EXPIRED -> {
                    if (tvStatus != null)
                        tvStatus.setText("Licence expired — new key required");
                    if (tvStatus != null)
                        tvStatus.setTextColor(Color.parseColor("#EF4444"));
                }
                // An unmatched status throws, but the catch below absorbs it, leaving tvStatus as
                // the layout defines it.
                default -> throw new NoWhenBranchMatchedException();
            }
        } catch (Exception ignored) {
        }
        ProgressBar progress = null;
        try {
            progress = findViewById(R.id.splashProgress);
        } catch (Exception ignored) {
        }
        // 2500 / 25 = 100 ticks, passed to ProgressRunnable. The first tick is posted 25 ms from
        // now.
        int maxTicks = (int) (SPLASH_DELAY_MS / TICK_INTERVAL_MS);
        ProgressRunnable tickRunnable = new ProgressRunnable(this, progress, maxTicks);
        this.handler.postDelayed(tickRunnable, TICK_INTERVAL_MS);
        // Registration starts after the first tick is posted, so the bar advances while the result
        // is pending.
        DmsApi.ensureRegistered(this, new SplashResultAction(1, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, so no tick runs
        // after the activity is destroyed.
        this.handler.removeCallbacksAndMessages(null);
    }
}
