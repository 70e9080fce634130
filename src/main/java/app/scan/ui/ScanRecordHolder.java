/*
 * Finds the four TextViews of a scan record row once, when the holder is created, so binding can
 * set text without searching the layout again. Each lookup is checked for null, so a layout that
 * lacks any of these ids fails when the holder is built rather than later during binding.
 */
package app.scan.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import kotlin.jvm.internal.Intrinsics;

public final class ScanRecordHolder extends RecyclerView.ViewHolder {
    public final TextView barcodeView;
    public final TextView qtyView;
    public final TextView totalView;
    public final TextView locationView;

    public ScanRecordHolder(View view) {
        super(view);
        View barcodeFound = view.findViewById(R.id.tvBarcode);
        Intrinsics.checkNotNullExpressionValue(barcodeFound, "findViewById(...)");
        // The cast assumes that each of these ids belongs to a TextView.
        this.barcodeView = (TextView) barcodeFound;
        View qtyFound = view.findViewById(R.id.tvQty);
        Intrinsics.checkNotNullExpressionValue(qtyFound, "findViewById(...)");
        this.qtyView = (TextView) qtyFound;
        View totalFound = view.findViewById(R.id.tvTotal);
        Intrinsics.checkNotNullExpressionValue(totalFound, "findViewById(...)");
        this.totalView = (TextView) totalFound;
        View locationFound = view.findViewById(R.id.tvLocation);
        Intrinsics.checkNotNullExpressionValue(locationFound, "findViewById(...)");
        this.locationView = (TextView) locationFound;
    }
}
