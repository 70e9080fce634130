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

/**
 * Shows results in list order. Callers change results directly and must notify the adapter
 * afterwards.
 */
public final class VerifyResultAdapter extends RecyclerView.Adapter {
    public final float textScale;
    public final ArrayList results = new ArrayList();

    public VerifyResultAdapter(float f) {
        this.textScale = f;
    }

    @Override
    public int getItemCount() {
        return this.results.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VerifyResultHolder h = (VerifyResultHolder) viewHolder;
        Intrinsics.checkNotNullParameter(h, "h");
        VerifyResult verifyResult = (VerifyResult) this.results.get(i);
        TextView textView = h.iconView;
        TextView textView2 = h.resultView;
        TextView textView3 = h.barcodeView;
        // Both branches set the text and both colors, so a recycled row never keeps the previous
        // result's look.
        if (verifyResult.matched) {
            textView.setText("\u2705");
            textView2.setText("MATCH");
            textView2.setTextColor(Color.parseColor("#16A34A"));
            textView3.setTextColor(Color.parseColor("#F1F5F9"));
        } else {
            textView.setText("❌");
            textView2.setText("NO MATCH");
            textView2.setTextColor(Color.parseColor("#DC2626"));
            textView3.setTextColor(Color.parseColor("#FCA5A5"));
        }
        // Rendered as, for example, "#3  ABC123", with two spaces before the barcode.
        textView3.setText("#" + verifyResult.index + "  " + verifyResult.barcode);
        // Barcode, icon and result sizes all derive from one textScale, each with its own base and
        // bounds: 14, 11 and 24; 20, 14 and 32; 11, 9 and 18.
        float f = this.textScale;
        textView3.setTextSize(RangesKt.coerceIn(14.0f * f, 11.0f, 24.0f));
        textView.setTextSize(RangesKt.coerceIn(20.0f * f, 14.0f, 32.0f));
        textView2.setTextSize(RangesKt.coerceIn(f * 11.0f, 9.0f, 18.0f));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_verify_result, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new VerifyResultHolder(inflate);
    }
}
