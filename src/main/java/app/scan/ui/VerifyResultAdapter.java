/*
 * Shows verification outcomes in a RecyclerView, one row for each VerifyResult in the adapter's
 * own results list. Rows are inflated into VerifyResultHolder instances. Binding picks the icon,
 * label and colors from the matched flag, puts the index in front of the barcode, and sizes each
 * view's text from the shared scale.
 */
package app.scan.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import kotlin.ranges.RangesKt;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyResultAdapter extends RecyclerView.Adapter {
    public final float textScale;
    /**
     * Starts empty, and no method in this class adds to it, so rows appear only through changes
     * made to this public list.
     */
    public final ArrayList results = new ArrayList();

    public VerifyResultAdapter(float textScale) {
        this.textScale = textScale;
    }

    @Override
    public int getItemCount() {
        return this.results.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VerifyResultHolder h = (VerifyResultHolder) holder;
        Intrinsics.checkNotNullParameter(h, "h");
        VerifyResult result = (VerifyResult) this.results.get(position);
        TextView iconView = h.iconView;
        TextView resultView = h.resultView;
        TextView barcodeView = h.barcodeView;
        // Both branches set every text and color, so a recycled row never keeps the styling of its
        // previous result.
        if (result.matched) {
            iconView.setText("\u2705");
            resultView.setText("MATCH");
            resultView.setTextColor(Color.parseColor("#16A34A"));
            barcodeView.setTextColor(Color.parseColor("#F1F5F9"));
        } else {
            iconView.setText("❌");
            resultView.setText("NO MATCH");
            resultView.setTextColor(Color.parseColor("#DC2626"));
            barcodeView.setTextColor(Color.parseColor("#FCA5A5"));
        }
        // Example: index 3 and barcode 4006 display as "#3  4006", with two spaces.
        barcodeView.setText("#" + result.index + "  " + result.barcode);
        float scale = this.textScale;
        // With a scale of 1.5 the sizes are 21, 30 and 16.5, all within their ranges; a scale of 2
        // caps them at 24, 32 and 18.
        barcodeView.setTextSize(RangesKt.coerceIn(14.0f * scale, 11.0f, 24.0f));
        iconView.setTextSize(RangesKt.coerceIn(20.0f * scale, 14.0f, 32.0f));
        resultView.setTextSize(RangesKt.coerceIn(scale * 11.0f, 9.0f, 18.0f));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_verify_result, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new VerifyResultHolder(view);
    }
}
