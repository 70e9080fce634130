/*
 * Holds the views of one record row: barcode, total, location and date texts, plus a bar whose
 * width ViewWidthRunnable mode 0 sets. Each lookup is null-checked, so the inflated layout must
 * contain all five ids or construction throws.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import kotlin.jvm.internal.Intrinsics;

public final class RecordViewHolder extends RecyclerView.ViewHolder {

    public final View bar;
    public final TextView barcode;
    public final TextView date;
    public final TextView location;
    public final TextView total;

    public RecordViewHolder(View itemView) {

        super(itemView);
        View barcodeView = itemView.findViewById(R.id.tvBarcode);
        Intrinsics.checkNotNullExpressionValue(barcodeView, "findViewById(...)");
        this.barcode = (TextView)barcodeView;
        View totalView = itemView.findViewById(R.id.tvTotal);
        Intrinsics.checkNotNullExpressionValue(totalView, "findViewById(...)");
        this.total = (TextView)totalView;
        View locationView = itemView.findViewById(R.id.tvLocation);
        Intrinsics.checkNotNullExpressionValue(locationView, "findViewById(...)");
        this.location = (TextView)locationView;
        View dateView = itemView.findViewById(R.id.tvDate);
        Intrinsics.checkNotNullExpressionValue(dateView, "findViewById(...)");
        this.date = (TextView)dateView;
        // Kept as a plain View, since only its layout width changes.
        View barView = itemView.findViewById(R.id.vBar);
        Intrinsics.checkNotNullExpressionValue(barView, "findViewById(...)");
        this.bar = barView;
    }
}
