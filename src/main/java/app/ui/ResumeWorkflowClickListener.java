/*
 * Dialog button handler that continues a saved stock take. It does not touch preferences, unlike
 * the clear handler, and passes the file to resume to StockTakeActivity along with the workflow
 * id.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.nornenor.endpointliteplus.activities.MainActivity;
import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import app.export.ScanWorkflow;
import kotlin.jvm.internal.Intrinsics;

/**
 * Resumes a stock take for the workflow from resumeFile. Both actions launch StockTakeActivity
 * with the same extras and differ only in the Intrinsics.checkNotNullParameter call on the dialog.
 */
public final class ResumeWorkflowClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final ScanWorkflow workflow;
    /**
     * Passed through unchanged as the "resumeFile" extra.
     */
    public final String resumeFile;

    public ResumeWorkflowClickListener(MainActivity activity, ScanWorkflow workflow, String resumeFile, int action) {
        this.action = action;
        this.activity = activity;
        this.workflow = workflow;
        this.resumeFile = resumeFile;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        ScanWorkflow workflow = this.workflow;
        String resumeFile = this.resumeFile;
        // Action 0 skips the dialog check; any other action requires a non-null dialog and
        // otherwise does the same work.
        switch (this.action) {
            case 0:
                {
                    Intent intent = new Intent(activity, StockTakeActivity.class);
                    intent.putExtra("workflowId", workflow.id);
                    // Both extras are set on the same Intent so the stock-take screen receives the
                    // workflow and file together.
                    intent.putExtra("resumeFile", resumeFile);
                    activity.startActivity(intent);
                    return;
                }
            default:
                {
                    // Throws if the dialog argument is null, before any activity is started.
                    Intrinsics.checkNotNullParameter(dialog, "<unused var>");
                    Intent intent = new Intent(activity, StockTakeActivity.class);
                    intent.putExtra("workflowId", workflow.id);
                    intent.putExtra("resumeFile", resumeFile);
                    activity.startActivity(intent);
                    return;
                }
        }
    }
}
