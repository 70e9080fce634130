package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.nornenor.endpointliteplus.activities.MainActivity;
import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import app.export.ScanWorkflow;
import kotlin.jvm.internal.Intrinsics;

/**
 * Resumes a stock take for the workflow from resumeFile. Both actions launch StockTakeActivity
 * with the same extras and differ only in the h0.b.k call on the dialog.
 */
public final class ResumeWorkflowClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity context;
    public final ScanWorkflow workflow;
    public final String resumeFile;

    public ResumeWorkflowClickListener(MainActivity mainActivity, ScanWorkflow scanWorkflow, String str, int action) {
        this.action = action;
        this.context = mainActivity;
        this.workflow = scanWorkflow;
        this.resumeFile = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = this.context;
        ScanWorkflow scanWorkflow = this.workflow;
        String str = this.resumeFile;
        switch (this.action) {
            case 0:
                {
                    Intent intent = new Intent(mainActivity, (Class<?>) StockTakeActivity.class);
                    intent.putExtra("workflowId", scanWorkflow.id);
                    // resumeFile is passed as given. Even a null string still adds the extra.
                    intent.putExtra("resumeFile", str);
                    mainActivity.startActivity(intent);
                    return;
                }
            default:
                {
                    // This is the only difference from case 0.
                    Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
                    Intent intent = new Intent(mainActivity, (Class<?>) StockTakeActivity.class);
                    intent.putExtra("workflowId", scanWorkflow.id);
                    intent.putExtra("resumeFile", str);
                    mainActivity.startActivity(intent);
                    return;
                }
        }
    }
}
