/*
 * Binds scan records to rows showing a barcode, total, location, timestamp and a proportional bar.
 * When the named Total or Location field is missing, each row falls back to values taken by
 * position from the record's field map. The bar fraction is computed during bind and applied later
 * by a posted ViewWidthRunnable in mode 1, once the parent has been laid out. Row taps reach
 * RecordRowClickListener only while clickable is true.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import app.export.ScanRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Data viewer record list: each row's bar width is its Total relative to the largest
// ScanRecord.getTotal() across all records.
public final class DataViewerRecordAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, and getItemCount and every bind read it directly.
     */
    public final List<ScanRecord> records;
    /**
     * Stored for RecordRowClickListener to use; this class never invokes it.
     */
    public final Function3 onRecordClick;
    /**
     * When false, rows bound from then on get no click listener; rows already on screen keep
     * theirs until they are bound again.
     */
    public boolean clickable;

    /**
     * The column list is null-checked but not stored.
     */
    public DataViewerRecordAdapter(ArrayList<ScanRecord> reportRecords, ArrayList<String> orderedHeaders, EditRecordHandler onRecordClick) {
        Intrinsics.checkNotNullParameter(reportRecords, "records");
        Intrinsics.checkNotNullParameter(orderedHeaders, "columns");
        this.records = reportRecords;
        this.onRecordClick = onRecordClick;
        this.clickable = true;
    }

    @Override
    public int getItemCount() {
        return this.records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScanItemViewHolder itemHolder = (ScanItemViewHolder)holder;
        Intrinsics.checkNotNullParameter(itemHolder, "h");
        ScanRecord record = this.records.get(position);
        // Largest getTotal() over all records (Total, else Quantity, else 1)
        Iterator<ScanRecord> it = this.records.iterator();
        Integer num;
        if (it.hasNext()) {
            // The first record's total seeds the maximum, so with a single record that total is
            // the maximum.
            num = it.next().getTotal();
            while (it.hasNext()) {
                Integer value = it.next().getTotal();
                // Keeps the running maximum; it can stay 0 or negative when no record has a
                // positive total.
                if (num.compareTo(value) < 0) {
                    num = value;
                }
            }
        } else {
            num = null;
        }
        // The fallback of 1 applies only to an empty list.
        int largestTotal = num != null ? num.intValue() : 1;
        // The barcode is the first value in the field map's iteration order.
        String barcode = (String)CollectionsKt.firstOrNull(record.fields.values());
        itemHolder.barcodeText.setText(barcode == null ? "" : barcode);
        String totalValue = record.fields.get("Total");
        TextView totalView = itemHolder.totalText;
        // Without a Total field the second value in map order is shown, or blank when the record
        // has fewer than two fields.
        if (totalValue == null) {
            Iterable<String> totalCandidates = record.fields.values();
            Intrinsics.checkNotNullExpressionValue(totalCandidates, "<get-values>(...)");
            String second = (String)CollectionsKt.elementAtOrNull(totalCandidates, 1);
            if (second != null) {
                totalValue = second;
            } else {
                totalValue = "";
            }
        }
        totalView.setText(totalValue);
        String locationValue = record.fields.get("Location");
        TextView locationView = itemHolder.locationText;
        if (locationValue == null) {
            locationValue = "";
        }
        // A missing or blank Location falls back to the third value in map order, or blank.
        if (StringsKt.isBlank(locationValue)) {
            Iterable<String> locationCandidates = record.fields.values();
            Intrinsics.checkNotNullExpressionValue(locationCandidates, "<get-values>(...)");
            String third = (String)CollectionsKt.elementAtOrNull(locationCandidates, 2);
            if (third != null) {
                locationValue = third;
            } else {
                locationValue = "";
            }
        }
        locationView.setText(locationValue);
        itemHolder.dateText.setText(record.dateStamp + " " + record.timeStamp);
        // The bar is sized from the text just displayed, so a non-numeric total, such as a
        // fallback value, counts as 0.
        Integer parsedTotal = StringsKt.toIntOrNull(itemHolder.totalText.getText().toString());
        int rowTotal = parsedTotal != null ? parsedTotal.intValue() : 0;
        // A non-positive largest total gives 0 rather than dividing by it; e.g. a row total of 10
        // with a largest of 40 gives 0.25.
        float fraction = largestTotal > 0 ? ((float)rowTotal / (float)largestTotal) : 0.0f;
        // Posting defers the resize until after layout, when the parent's width is known.
        itemHolder.colorBar.post(new ViewWidthRunnable(itemHolder, fraction, 1));
        if (this.clickable) {
            // Each bind replaces the row's listener with one holding this position and holder.
            itemHolder.itemView.setOnClickListener(new RecordRowClickListener(this, position, itemHolder));
        } else {
            itemHolder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
        // Passing false leaves attaching the view to RecyclerView.
        View view = inflater.inflate(R.layout.item_report_record, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new ScanItemViewHolder(view);
    }
}
