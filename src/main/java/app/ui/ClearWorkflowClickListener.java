/*
 * Dialog button handler that starts a fresh stock take for a workflow. It deletes the workflow's
 * remembered last-file entry from the app's private preferences, then opens StockTakeActivity with
 * only the workflow id. Because the entry is removed before the activity starts, the new screen
 * does not get a file to continue from through this path. The action value only decides whether
 * the dialog argument is null-checked.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nornenor.endpointliteplus.activities.MainActivity;
import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import app.export.ScanWorkflow;

import kotlin.jvm.internal.Intrinsics;

public final class ClearWorkflowClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity context;
    public final ScanWorkflow workflow;

    public ClearWorkflowClickListener(MainActivity mainActivity, ScanWorkflow scanWorkflow, int action) {
        this.action = action;
        this.context = mainActivity;
        this.workflow = scanWorkflow;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity mainActivity = this.context;
        ScanWorkflow scanWorkflow = this.workflow;
        // Both actions run identical steps; only the default branch requires a non-null dialog.
        switch (this.action) {
            case 0:
                {
                    String workflowId = scanWorkflow.id;
                    Intrinsics.checkNotNullParameter(mainActivity, "ctx");
                    Intrinsics.checkNotNullParameter(workflowId, "workflowId");
                    // MODE_PRIVATE keeps the preferences file readable only by this app. The name
                    // must match the one used wherever lastFile entries are written.
                    SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("endpoint_lite_plus_config", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                    // The key is "lastFile_" plus the workflow id, for example "lastFile_w1" for
                    // id "w1". apply() commits in memory at once and writes to disk in the
                    // background.
                    sharedPreferences.edit().remove("lastFile_".concat(workflowId)).apply();
                    // Unlike the resume handler, no resumeFile extra is added, so the stock take
                    // starts without one.
                    Intent intent = new Intent(mainActivity, StockTakeActivity.class);
                    intent.putExtra("workflowId", scanWorkflow.id);
                    mainActivity.startActivity(intent);
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(dialog, "<unused var>");
                    String workflowId = scanWorkflow.id;
                    Intrinsics.checkNotNullParameter(mainActivity, "ctx");
                    Intrinsics.checkNotNullParameter(workflowId, "workflowId");
                    SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("endpoint_lite_plus_config", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                    sharedPreferences.edit().remove("lastFile_".concat(workflowId)).apply();
                    Intent intent = new Intent(mainActivity, StockTakeActivity.class);
                    intent.putExtra("workflowId", scanWorkflow.id);
                    mainActivity.startActivity(intent);
                    return;
                }
        }
    }
}
