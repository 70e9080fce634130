/*
 * Handles positive buttons of stock-take dialogs, and the action number picks the effect: 0 closes
 * the screen, 1 drops the current verify reference so a new one can be scanned, and any other
 * number wipes all scanned data. Each branch writes the screen's fields directly and then
 * refreshes its views and status text.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import app.scan.ui.VerifyResultAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class StockTakeDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final StockTakeActivity screen;

    public StockTakeDialogListener(StockTakeActivity screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(dialog, "<unused var>");
                this.screen.finish();
                return;
            case 1:
                StockTakeActivity stockTakeActivity = this.screen;
                // Reference and check count are reset together; then the screen returns to step 0
                // and prompts for the reference scan.
                stockTakeActivity.referenceValue = "";
                stockTakeActivity.checkCount = 0;
                stockTakeActivity.showStep(0);
                TextView promptView = stockTakeActivity.promptView;
                if (promptView != null) {
                    promptView.setText("Scan REFERENCE barcode");
                    stockTakeActivity.showStatus("Ready — scan a new reference barcode", false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvStepPrompt");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(dialog, "<unused var>");
                StockTakeActivity activity = this.screen;
                // The size is read before clear() because notifyItemRangeRemoved needs the number
                // of rows that existed; with 7 records it is told that rows 0 to 6 were removed.
                int removedCount = activity.records.size();
                activity.records.clear();
                RecyclerView.Adapter recordAdapter = activity.adapter;
                if (recordAdapter != null) {
                    recordAdapter.notifyItemRangeRemoved(0, removedCount);
                    // In verify mode the verify results are emptied the same way, and the
                    // reference and check count are reset so the next scan starts fresh.
                    if (activity.verifyMode) {
                        VerifyResultAdapter verifyResultAdapter = activity.verifyAdapter;
                        if (verifyResultAdapter != null) {
                            ArrayList results = verifyResultAdapter.results;
                            int resultCount = results.size();
                            results.clear();
                            verifyResultAdapter.notifyItemRangeRemoved(0, resultCount);
                            activity.referenceValue = "";
                            activity.checkCount = 0;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("verifyAdapter");
                            throw null;
                        }
                    }
                    // Step values and the unsaved flag are reset before totals, status and step 0
                    // are refreshed, so the screen shows an empty session with nothing pending.
                    activity.stepValues.clear();
                    activity.unsaved = false;
                    activity.updateTotals();
                    activity.showStatus("Cleared — ready to scan", false);
                    activity.showStep(0);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
        }
    }
}
