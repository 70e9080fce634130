/*
 * Forwards a click on a record row to the adapter's onRecordClick, passing the row's position, 0
 * and the row's barcode text.
 */
package app.ui;

import android.view.View;

/**
 * Sends a row's position and shown barcode to the DataViewerRecordAdapter's onRecordClick.
 */
public final class RecordRowClickListener implements View.OnClickListener {
    public final DataViewerRecordAdapter adapter;
    public final int position;
    public final ScanItemViewHolder holder;

    public RecordRowClickListener(DataViewerRecordAdapter adapter, int position, ScanItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The barcode is read from the holder's view at click time, so it is whatever text the row
        // shows then.
        this.adapter.onRecordClick.invoke(Integer.valueOf(this.position), 0, this.holder.barcodeText.getText().toString());
    }
}
