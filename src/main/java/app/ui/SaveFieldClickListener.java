package app.ui;

import android.view.View;

/**
 * Sends a row's edited text to the ReportRecordAdapter listener.
 */
public final class SaveFieldClickListener implements View.OnClickListener {
    public final ReportRecordAdapter field;
    public final int index;
    public final ScanItemViewHolder input;

    public SaveFieldClickListener(ReportRecordAdapter reportRecordAdapter, int i2, ScanItemViewHolder scanItemViewHolder) {
        this.field = reportRecordAdapter;
        this.index = i2;
        this.input = scanItemViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The index is fixed when the listener is built, while the text is read at click time, so
        // edits made since binding are included.
        this.field.onRecordClick.invoke(Integer.valueOf(this.index), 0, this.input.barcodeText.getText().toString());
    }
}
