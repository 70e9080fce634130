/*
 * One click listener class serves several buttons on the stock-take screen, and the action number
 * given at construction decides what a click does. Most actions call straight into
 * StockTakeActivity. Clearing first shows a confirmation dialog whose Clear button is a
 * StockTakeDialogListener with action 2. Sharing builds a content URI for the session file and
 * opens a chooser. Any action number outside 0 to 5 launches the barcode scanner.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.nornenor.endpointliteplus.R;
import com.nornenor.endpointliteplus.activities.DataViewerActivity;
import com.nornenor.endpointliteplus.activities.StockTakeActivity;
import com.google.zxing.integration.android.IntentIntegrator;

import app.export.ScanWorkflow;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class StockTakeClickListener implements View.OnClickListener {
    /**
     * Fixed per button: 0 submits, 1 clears, 2 saves, 3 shares, 4 opens the viewer, 5 exits, and
     * any other value scans.
     */
    public final int action;
    public final StockTakeActivity screen;

    public StockTakeClickListener(StockTakeActivity screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.screen.submitInput();
                return;
            case 1:
                StockTakeActivity stockTakeActivity = this.screen;
                // Nothing is removed here; records are cleared only if the user presses Clear,
                // while Cancel just dismisses the dialog.
                new AlertDialog.Builder(stockTakeActivity, R.style.Theme_EndPointLitePlus_Dialog).setTitle("Clear All Data?").setMessage("All scanned records will be removed.\n\nThis cannot be undone.").setPositiveButton("Clear", new StockTakeDialogListener(stockTakeActivity, 2)).setNegativeButton("Cancel", null).show();
                return;
            case 2:
                this.screen.saveSession();
                return;
            case 3:
                // With no session file set the click does nothing; a path that no longer exists on
                // disk shows an error status instead.
                File file = this.screen.sessionFile;
                if (file != null) {
                    if (!file.exists()) {
                        this.screen.showStatus("File not found", true);
                    } else {
                        try {
                            StockTakeActivity activity = this.screen;
                            // The authority is the package name plus ".file_provider" and must
                            // match the FileProvider authority declared for the app, or
                            // getUriForFile throws and the catch below reports it.
                            Uri fileUri = FileProvider.getUriForFile(activity, this.screen.getPackageName() + ".file_provider", file);
                            Intrinsics.checkNotNullExpressionValue(fileUri, "getUriForFile(...)");
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("text/csv");
                            intent.putExtra("android.intent.extra.STREAM", fileUri);
                            StringBuilder sb = new StringBuilder();
                            ScanWorkflow scanWorkflow = this.screen.workflow;
                            if (scanWorkflow != null) {
                                // The subject joins the workflow name and the file name with a
                                // dash, for example "Counts — session.csv".
                                intent.putExtra("android.intent.extra.SUBJECT", sb.append(scanWorkflow.name).append(" — ").append(file.getName()).toString());
                                // Without the flag, the
                                // receiving app cannot open the content URI.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                this.screen.startActivity(Intent.createChooser(intent, "Share CSV"));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("workflow");
                                throw null;
                            }
                        } catch (Exception e) {
                            this.screen.showStatus("Share error: " + e.getMessage(), true);
                        }
                    }
                }
                return;
            case 4:
                Intent viewerIntent = new Intent(this.screen, DataViewerActivity.class);
                ScanWorkflow viewerWorkflow = this.screen.workflow;
                if (viewerWorkflow != null) {
                    // Only the workflow id goes to the viewer, under the key "workflowId"; no file
                    // path is passed.
                    viewerIntent.putExtra("workflowId", viewerWorkflow.id);
                    this.screen.startActivity(viewerIntent);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("workflow");
                    throw null;
                }
            case 5:
                this.screen.confirmExit();
                return;
            default:
                try {
                    // Accepts every barcode format, uses camera 0, turns off the beep and does not
                    // keep a barcode image. The scan result is delivered to the screen's activity
                    // result, not to this listener.
                    IntentIntegrator integrator = new IntentIntegrator(this.screen);
                    integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                    integrator.setPrompt("Scan");
                    integrator.setCameraId(0);
                    integrator.setBeepEnabled(false);
                    integrator.setBarcodeImageEnabled(false);
                    integrator.initiateScan();
                    return;
                } catch (Exception e) {
                    this.screen.showStatus("Camera not available", true);
                    return;
                }
        }
    }
}
