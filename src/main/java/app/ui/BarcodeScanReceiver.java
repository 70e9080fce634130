package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Receives scanner broadcasts and forwards the decoded text to StockTakeActivity.handleInput.
 */
public final class BarcodeScanReceiver extends BroadcastReceiver {
    public final StockTakeActivity activity;

    public BarcodeScanReceiver(StockTakeActivity stockTakeActivity) {
        super();
        this.activity = stockTakeActivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String stringExtra2 = intent.getStringExtra("value");
        // Extra keys are tried in this fixed order. The first non-null one wins, so an intent
        // carrying several keys uses the earliest. If none are present, the broadcast is ignored.
        if (stringExtra2 == null && (stringExtra2 = intent.getStringExtra("barcode_data")) == null && (stringExtra2 = intent.getStringExtra("com.symbol.datawedge.data_string")) == null && (stringExtra2 = intent.getStringExtra("com.honeywell.aidc.barcodedata")) == null && (stringExtra2 = intent.getStringExtra("SCAN_BARCODE1")) == null && (stringExtra2 = intent.getStringExtra("scannerdata")) == null && (stringExtra2 = intent.getStringExtra("barcodeData")) == null && (stringExtra2 = intent.getStringExtra("decode_msg")) == null && (stringExtra2 = intent.getStringExtra("data")) == null && (stringExtra2 = intent.getStringExtra("scanData")) == null && (stringExtra2 = intent.getStringExtra("barcode_string")) == null) {
            return;
        }
        String string = StringsKt.trim(stringExtra2).toString();
        if (!StringsKt.isBlank(string)) {
            int i2 = StockTakeActivity.DEFAULT_INDEX;
            // Broadcast scans go through handleInput, while typed input goes through processScan.
            this.activity.handleInput(string);
        }
    }
}
