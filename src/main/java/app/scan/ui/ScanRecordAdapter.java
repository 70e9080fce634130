package app.scan.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.List;

import app.export.ScanRecord;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

/**
 * Binds ScanRecord rows. columnOrder supplies the field names that feed the barcode, quantity and
 * location views.
 */
public final class ScanRecordAdapter extends RecyclerView.Adapter {
    public final List columnOrder;
    public final List records;
    public final float textScale;

    /**
     * Keeps the given lists themselves, so later changes to them show only after the adapter is
     * notified.
     */
    public ScanRecordAdapter(ArrayList records, ArrayList columnOrder, float f) {
        Intrinsics.checkNotNullParameter(records, "records");
        Intrinsics.checkNotNullParameter(columnOrder, "columnOrder");
        this.records = records;
        this.columnOrder = columnOrder;
        this.textScale = f;
    }

    @Override
    public int getItemCount() {
        return this.records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ScanRecordHolder h = (ScanRecordHolder) viewHolder;
        Intrinsics.checkNotNullParameter(h, "h");
        ScanRecord scanRecord = (ScanRecord) this.records.get(i);
        List list = this.columnOrder;
        // Column 0 names the barcode field. A null name and a missing field both show as empty
        // text.
        String str = (String) CollectionsKt.getOrNull(list, 0);
        String str2 = "";
        if (str == null || (str = (String) scanRecord.fields.get(str)) == null) {
            str = "";
        }
        TextView textView = h.barcodeView;
        textView.setText(str);
        // Column 1 names the quantity field, with the same empty fallback.
        String str3 = (String) CollectionsKt.getOrNull(list, 1);
        String str4 = "";
        if (str3 == null || (str3 = (String) scanRecord.fields.get(str3)) == null) {
            str3 = "";
        }
        TextView textView2 = h.qtyView;
        textView2.setText(str3);
        // Total is always read by its fixed key, whatever columnOrder holds.
        String str5 = (String) scanRecord.fields.get("Total");
        if (str5 != null) {
            str2 = str5;
        }
        TextView textView3 = h.totalView;
        textView3.setText(str2);
        // Location shows the third non-"Total" column, or the "Location" field when there is none
        ArrayList locCols = new ArrayList();
        // Dropping "Total" first keeps it from being picked as the location column.
        for (Object obj : list) {
            if (!Intrinsics.areEqual((String) obj, "Total")) {
                locCols.add(obj);
            }
        }
        String str6 = (String) CollectionsKt.getOrNull(locCols, 2);
        // A location column takes priority over the Location field even when its value is absent,
        // which leaves the view empty.
        if (str6 != null) {
            String str8 = (String) scanRecord.fields.get(str6);
            if (str8 != null) {
                str4 = str8;
            }
        } else {
            String str7 = (String) scanRecord.fields.get("Location");
            if (str7 == null) {
                str7 = "";
            }
            // The Location text is shown only when it is not blank. Otherwise the view
            // stays empty.
            if (!StringsKt.isBlank(str7)) {
                str4 = str7;
            }
        }
        TextView textView4 = h.locationView;
        textView4.setText(str4);
        // coerceIn keeps 13 × scale between 10 and 22 for the three main views, and 12 × scale between 10
        // and 20 for the location.
        float f = this.textScale;
        float clamp = RangesKt.coerceIn(13.0f * f, 10.0f, 22.0f);
        textView.setTextSize(clamp);
        textView2.setTextSize(clamp);
        textView3.setTextSize(clamp);
        textView4.setTextSize(RangesKt.coerceIn(f * 12.0f, 10.0f, 20.0f));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_record, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new ScanRecordHolder(inflate);
    }
}
