/*
 * Keeps the icon, barcode and result TextViews of a verification row, found by id once when the
 * holder is built. A missing id fails its null check at that point instead of during binding.
 */
package app.scan.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyResultHolder extends RecyclerView.ViewHolder {
    public final TextView barcodeView;
    public final TextView iconView;
    public final TextView resultView;

    public VerifyResultHolder(View view) {
        super(view);
        View iconFound = view.findViewById(R.id.tvVerifyIcon);
        Intrinsics.checkNotNullExpressionValue(iconFound, "findViewById(...)");
        // Each view found is cast to TextView, so the layout must use text views for these ids.
        this.iconView = (TextView) iconFound;
        View barcodeFound = view.findViewById(R.id.tvVerifyBarcode);
        Intrinsics.checkNotNullExpressionValue(barcodeFound, "findViewById(...)");
        this.barcodeView = (TextView) barcodeFound;
        View resultFound = view.findViewById(R.id.tvVerifyResult);
        Intrinsics.checkNotNullExpressionValue(resultFound, "findViewById(...)");
        this.resultView = (TextView) resultFound;
    }
}
