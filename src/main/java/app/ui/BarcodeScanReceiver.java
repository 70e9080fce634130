/*
 * Receives broadcast scan intents and forwards the scanned text to a StockTakeActivity. It looks
 * for the text under a fixed series of extra keys, trims it, and passes it to handleInput only
 * when something non-blank remains.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BarcodeScanReceiver extends BroadcastReceiver {
    public final StockTakeActivity activity;

    public BarcodeScanReceiver(StockTakeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String scanned = intent.getStringExtra("value");
        // Keys are tried in order, and the first non-null extra wins. An empty string counts as
        // found and stops the search; the blank check below then drops it. If no key is present,
        // the broadcast is ignored.
        if (scanned == null && (scanned = intent.getStringExtra("barcode_data")) == null && (scanned = intent.getStringExtra("com.symbol.datawedge.data_string")) == null && (scanned = intent.getStringExtra("com.honeywell.aidc.barcodedata")) == null && (scanned = intent.getStringExtra("SCAN_BARCODE1")) == null && (scanned = intent.getStringExtra("scannerdata")) == null && (scanned = intent.getStringExtra("barcodeData")) == null && (scanned = intent.getStringExtra("decode_msg")) == null && (scanned = intent.getStringExtra("data")) == null && (scanned = intent.getStringExtra("scanData")) == null && (scanned = intent.getStringExtra("barcode_string")) == null) {
            return;
        }
        // Trimming strips surrounding whitespace, including line ends, so "  123\n" becomes "123".
        String barcode = StringsKt.trim(scanned).toString();
        if (!StringsKt.isBlank(barcode)) {
            this.activity.handleInput(barcode);
        }
    }
}
