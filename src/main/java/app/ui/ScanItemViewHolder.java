/*
 * Holds the views of one scanned-item row: barcode, total, location and date texts and a colour
 * bar. The views are found once, when the holder is made. Each id is checked for null, so a
 * missing view fails at creation rather than during binding.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import kotlin.jvm.internal.Intrinsics;

public final class ScanItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView barcodeText;
    public final View colorBar;
    public final TextView dateText;
    public final TextView locationText;
    public final TextView totalText;

    public ScanItemViewHolder(View view) {
        super(view);
        View barcodeView = view.findViewById(R.id.tvBarcode);
        Intrinsics.checkNotNullExpressionValue(barcodeView, "findViewById(...)");
        this.barcodeText = (TextView) barcodeView;
        View totalView = view.findViewById(R.id.tvTotal);
        Intrinsics.checkNotNullExpressionValue(totalView, "findViewById(...)");
        this.totalText = (TextView) totalView;
        View locationView = view.findViewById(R.id.tvLocation);
        Intrinsics.checkNotNullExpressionValue(locationView, "findViewById(...)");
        this.locationText = (TextView) locationView;
        View dateView = view.findViewById(R.id.tvDate);
        Intrinsics.checkNotNullExpressionValue(dateView, "findViewById(...)");
        this.dateText = (TextView) dateView;
        // The bar is kept as a plain View, so the layout may use any view type for it. Only
        // generic View properties are reachable through this field.
        View barView = view.findViewById(R.id.vBar);
        Intrinsics.checkNotNullExpressionValue(barView, "findViewById(...)");
        this.colorBar = barView;
    }
}
