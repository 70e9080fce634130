/*
 * Binds scan records to RecyclerView rows and shows four fields per row, chosen through a
 * configurable column order. onCreateViewHolder inflates a row and wraps it in a ScanRecordHolder.
 * onBindViewHolder reads the record at that position, finds each view's text by column name in the
 * record's fields, and sizes the text by a shared scale. Both lists are stored as given, not
 * copied.
 */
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

public final class ScanRecordAdapter extends RecyclerView.Adapter {
    /**
     * Column names in display order: index 0 feeds the barcode view, index 1 the quantity view,
     * and the third name other than "Total" the location view.
     */
    public final List columnOrder;
    public final List records;
    /**
     * Multiplier applied to the base text sizes before they are clamped.
     */
    public final float textScale;

    public ScanRecordAdapter(ArrayList records, ArrayList columnOrder, float textScale) {
        Intrinsics.checkNotNullParameter(records, "records");
        Intrinsics.checkNotNullParameter(columnOrder, "columnOrder");
        this.records = records;
        this.columnOrder = columnOrder;
        this.textScale = textScale;
    }

    @Override
    public int getItemCount() {
        return this.records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScanRecordHolder h = (ScanRecordHolder) holder;
        Intrinsics.checkNotNullParameter(h, "h");
        ScanRecord scanRecord = (ScanRecord) this.records.get(position);
        List columns = this.columnOrder;
        String barcode = (String) CollectionsKt.getOrNull(columns, 0);
        String total = "";
        // A missing first column, or a record without that field, leaves the barcode empty.
        if (barcode == null || (barcode = (String) scanRecord.fields.get(barcode)) == null) {
            barcode = "";
        }
        TextView barcodeView = h.barcodeView;
        barcodeView.setText(barcode);
        String qty = (String) CollectionsKt.getOrNull(columns, 1);
        String location = "";
        // The quantity follows the same rule, using the second column.
        if (qty == null || (qty = (String) scanRecord.fields.get(qty)) == null) {
            qty = "";
        }
        TextView qtyView = h.qtyView;
        qtyView.setText(qty);
        // The total always comes from the field named "Total", whatever the column order.
        String totalField = (String) scanRecord.fields.get("Total");
        if (totalField != null) {
            total = totalField;
        }
        TextView totalView = h.totalView;
        totalView.setText(total);
        // Location shows the third non-"Total" column, or the "Location" field when there is none
        ArrayList locCols = new ArrayList();
        for (Object column : columns) {
            if (!Intrinsics.areEqual((String) column, "Total")) {
                locCols.add(column);
            }
        }
        // Example: columns [Code, Total, Qty, Bin] filter to [Code, Qty, Bin], so Bin supplies the
        // location; with only two such names the "Location" field is used instead.
        String locationColumn = (String) CollectionsKt.getOrNull(locCols, 2);
        if (locationColumn != null) {
            // A value from a named location column is shown even when it is blank; only the
            // fallback below is checked for blank text.
            String locationValue = (String) scanRecord.fields.get(locationColumn);
            if (locationValue != null) {
                location = locationValue;
            }
        } else {
            String locationField = (String) scanRecord.fields.get("Location");
            if (locationField == null) {
                locationField = "";
            }
            // The Location text is shown only when it is not blank. Otherwise the view
            // stays empty.
            if (!StringsKt.isBlank(locationField)) {
                location = locationField;
            }
        }
        TextView locationView = h.locationView;
        locationView.setText(location);
        // coerceIn keeps 13 × scale between 10 and 22 for the three main views, and 12 × scale between 10
        // and 20 for the location.
        float scale = this.textScale;
        // Example: a scale of 2.0 gives 26, clamped to 22, and 24 for the location, clamped to 20;
        // a scale of 0.5 gives 6.5 and 6, both raised to 10.
        float clamp = RangesKt.coerceIn(13.0f * scale, 10.0f, 22.0f);
        barcodeView.setTextSize(clamp);
        qtyView.setTextSize(clamp);
        totalView.setTextSize(clamp);
        locationView.setTextSize(RangesKt.coerceIn(scale * 12.0f, 10.0f, 20.0f));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_record, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new ScanRecordHolder(view);
    }
}
