package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Caches the scan row's views so binding does not search the view tree.
 */
public final class ScanItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView barcodeText;
    public final View colorBar;
    public final TextView dateText;
    public final TextView locationText;
    public final TextView totalText;

    public ScanItemViewHolder(View view) {
        super(view);
        // The layout must contain all five ids with these view types, or the lookup or cast fails
        // when the holder is built.
        View viewFindViewById = view.findViewById(R.id.tvBarcode);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.barcodeText = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.tvTotal);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.totalText = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.tvLocation);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.locationText = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.tvDate);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.dateText = (TextView) viewFindViewById4;
        // vBar is kept as a plain View, so any view type works for it.
        View viewFindViewById5 = view.findViewById(R.id.vBar);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        this.colorBar = viewFindViewById5;
    }
}
