package app.scan.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the four text views of one item_scan_record row, looked up once per inflated view so
 * binding never has to search the view tree.
 */
public final class ScanRecordHolder extends RecyclerView.ViewHolder {
    public final TextView barcodeView;
    public final TextView qtyView;
    public final TextView totalView;
    public final TextView locationView;

    public ScanRecordHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tvBarcode);
        // A layout without this id fails here with the call text, not later at the first bind.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.barcodeView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tvQty);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.qtyView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tvTotal);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.totalView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tvLocation);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.locationView = (TextView) findViewById4;
    }
}
