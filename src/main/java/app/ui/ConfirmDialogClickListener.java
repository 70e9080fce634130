/*
 * Handles the positive button of two confirmation dialogs, chosen by which constructor built the
 * listener. Kind 0 opens StockTakeActivity for a workflow and passes the file to resume. Kind 1
 * tries to activate a licence key. On success it starts a background NetworkCheckTask that reports
 * to a LicenseActivatedHandler; otherwise it writes an error into a TextView. The resumeFile field
 * holds the file name for kind 0 and the key text for kind 1.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nornenor.endpointliteplus.activities.DefaultWorkflowsActivity;
import com.nornenor.endpointliteplus.activities.LicenseActivity;
import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import app.device.LicenceManager;
import app.device.NetworkCheckTask;
import app.export.ScanWorkflow;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Set only by the constructors: 0 for the workflow constructor and 1 for the licence one.
     * onClick treats any value other than 0 as the licence case.
     */
    public final int kind;
    public final AppCompatActivity activity;
    public final Object data;
    public final String resumeFile;

    public ConfirmDialogClickListener(DefaultWorkflowsActivity activity, ScanWorkflow workflow, String resumeFile) {
        this.kind = 0;
        this.activity = activity;
        this.data = workflow;
        this.resumeFile = resumeFile;
    }

    public ConfirmDialogClickListener(LicenseActivity licenseActivity, String str, TextView textView) {
        this.kind = 1;
        this.activity = licenseActivity;
        this.resumeFile = str;
        this.data = textView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                Context context = (DefaultWorkflowsActivity) this.activity;
                ScanWorkflow scanWorkflow = (ScanWorkflow) this.data;
                Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
                Intent intent = new Intent(context, StockTakeActivity.class);
                intent.putExtra("workflowId", scanWorkflow.id);
                intent.putExtra("resumeFile", this.resumeFile);
                context.startActivity(intent);
                return;
            }
            default: {
                LicenseActivity licenseActivity = (LicenseActivity) this.activity;
                TextView textView = (TextView) this.data;
                int i3 = LicenseActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
                // activate receives the key exactly as held in resumeFile. A false result leaves
                // everything as is apart from the error text.
                if (!LicenceManager.activate(licenseActivity, this.resumeFile)) {
                    textView.setText("Invalid key for this device. Check the key and try again.");
                } else {
                    LicenseActivatedHandler callback = new LicenseActivatedHandler(licenseActivity);
                    // The network check runs on a new thread, so this click handler returns
                    // without waiting for it.
                    new Thread(new NetworkCheckTask(licenseActivity, this.resumeFile, callback, 6)).start();
                }
                return;
            }
        }
    }
}
