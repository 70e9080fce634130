package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holder for a report row. bar is a plain View whose width ViewWidthRunnable mode 0 sets.
 */
public final class RecordViewHolder extends RecyclerView.ViewHolder {

    public final View bar;
    public final TextView barcode;
    public final TextView date;
    public final TextView location;
    public final TextView total;

    public RecordViewHolder(View itemView) {

        super(itemView);
        // Each lookup is checked non-null, so a layout missing any of the five ids fails at
        // construction.
        View ViewId = itemView.findViewById(R.id.tvBarcode);
        Intrinsics.checkNotNullExpressionValue(ViewId, "findViewById(...)");
        this.barcode = (TextView)ViewId;
        View ViewId2 = itemView.findViewById(R.id.tvTotal);
        Intrinsics.checkNotNullExpressionValue(ViewId2, "findViewById(...)");
        this.total = (TextView)ViewId2;
        View ViewId3 = itemView.findViewById(R.id.tvLocation);
        Intrinsics.checkNotNullExpressionValue(ViewId3, "findViewById(...)");
        this.location = (TextView)ViewId3;
        View ViewId4 = itemView.findViewById(R.id.tvDate);
        Intrinsics.checkNotNullExpressionValue(ViewId4, "findViewById(...)");
        this.date = (TextView)ViewId4;
        View ViewId5 = itemView.findViewById(R.id.vBar);
        Intrinsics.checkNotNullExpressionValue(ViewId5, "findViewById(...)");
        this.bar = ViewId5;
    }
}
