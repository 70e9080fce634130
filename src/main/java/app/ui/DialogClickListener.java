/*
 * Handles dialog button clicks for four actions, picked by kind, with the target and data fields
 * cast to match. Kind 0 clears a workflow's remembered last file and starts a fresh stock take.
 * Kind 1 deletes a workflow from the saved list and reloads the programming screen. Kind 2
 * restores a backup and reports the outcome in a dialog. Any other kind opens a URL. Kinds 0 and 1
 * use the "endpoint_lite_plus_config" preferences, where kind 1 writes the workflows as one JSON
 * array string.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nornenor.endpointliteplus.R;
import com.nornenor.endpointliteplus.activities.DefaultWorkflowsActivity;
import com.nornenor.endpointliteplus.activities.ProgrammingActivity;
import com.nornenor.endpointliteplus.activities.SettingsActivity;
import com.nornenor.endpointliteplus.activities.SplashActivity;
import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import java.util.ArrayList;

import org.json.JSONArray;

import app.device.AppState;
import app.device.RestoreResult;
import app.export.ScanWorkflow;
import app.storage.FileUtils;
import backup.BackupManager;

import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public DialogClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                Context context = (DefaultWorkflowsActivity) this.target;
                ScanWorkflow scanWorkflow = (ScanWorkflow) this.data;
                Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
                String workflowId = scanWorkflow.id;
                Intrinsics.checkNotNullParameter(context, "ctx");
                Intrinsics.checkNotNullParameter(workflowId, "workflowId");
                SharedPreferences sharedPreferences = context.getSharedPreferences("endpoint_lite_plus_config", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                // Removing lastFile_<id> (for example lastFile_42 for id 42) drops the remembered
                // file before StockTakeActivity starts. The intent then carries only workflowId,
                // with no resumeFile extra.
                sharedPreferences.edit().remove("lastFile_".concat(workflowId)).apply();
                Intent intent = new Intent(context, StockTakeActivity.class);
                intent.putExtra("workflowId", scanWorkflow.id);
                context.startActivity(intent);
                return;
            }
            case 1: {
                ProgrammingActivity programmingActivity = (ProgrammingActivity) this.target;
                ScanWorkflow scanWorkflow = (ScanWorkflow) this.data;
                // Filtering by id keeps every other workflow in its stored order and drops all
                // entries with that id. If no id matches, the same list is written back.
                Iterable workflows = FileUtils.loadWorkflows(programmingActivity);
                ArrayList remaining = new ArrayList();
                for (Object stored : workflows) {
                    if (!Intrinsics.areEqual(((ScanWorkflow) stored).id, scanWorkflow.id)) {
                        remaining.add(stored);
                    }
                }
                JSONArray workflowsJson = new JSONArray();
                for (Object kept : remaining) {
                    workflowsJson.put(((ScanWorkflow) kept).toJson());
                }
                SharedPreferences sharedPreferences = programmingActivity.getSharedPreferences("endpoint_lite_plus_config", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                // This overwrites the whole "workflows" array. Saved data files are not touched.
                // apply() updates the in-memory preferences at once, so reloadList follows
                // straight away.
                sharedPreferences.edit().putString("workflows", workflowsJson.toString()).apply();
                programmingActivity.reloadList();
                return;
            }
            case 2: {
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                TextView textView = (TextView) this.data;
                // restoreBackup returns either the RestoreResult itself or a Result.Failure, typed
                // as Object. That is why the value is tested with instanceof and cast rather than
                // unwrapped.
                Object result = BackupManager.restoreBackup(settingsActivity);
                // The success dialog is shown only when result is not a Result.Failure. The
                // failure dialog below is shown only when it is one.
                if (!(result instanceof Result.Failure)) {
                    RestoreResult restoreResult = (RestoreResult) result;
                    // After a restore, settings are reloaded into the shared AppState and the
                    // backup info text is refreshed before the dialog appears.
                    AppState.settings = FileUtils.loadSettings(settingsActivity);
                    SettingsActivity.updateBackupInfo(settingsActivity, textView);
                    new AlertDialog.Builder(settingsActivity, R.style.Theme_EndPointLitePlus_Dialog)
                            .setTitle("Restore Complete")
                            .setMessage("Restored " + restoreResult.workflowCount + " workflow(s) and all settings.\n\nSaved: " + restoreResult.savedAt)
                            .setPositiveButton("OK", null).show();
                }
                if (result instanceof Result.Failure) {
                    new AlertDialog.Builder(settingsActivity, R.style.Theme_EndPointLitePlus_Dialog)
                            .setTitle("Restore Failed").setMessage("Could not restore backup:\n" + ((Result.Failure) result).exception.getMessage())
                            .setPositiveButton("OK", null).show();
                }
                return;
            }
            default: {
                // Here target is the URL and data is the SplashActivity, the reverse of the order
                // used by the other kinds.
                String url = (String) this.target;
                Context context = (SplashActivity) this.data;
                // A blank or whitespace-only URL is skipped before any intent is built. Uri.parse
                // does not validate, so any failure surfaces only at startActivity.
                if (!StringsKt.isBlank(url)) {
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        // ignored: no activity can open the link
                    }
                }
                return;
            }
        }
    }
}
