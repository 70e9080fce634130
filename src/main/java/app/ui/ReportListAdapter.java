/*
 * Lists scan records for the report, each row showing barcode, total, location, date and time,
 * plus a bar sized by the record's share of the highest total among all records.
 * onCreateViewHolder inflates item_report_record into a RecordViewHolder, and onBindViewHolder
 * fills it from the list given to the constructor, which is held by reference rather than copied.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import app.export.ScanRecord;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ReportListAdapter extends RecyclerView.Adapter {

    public final List<ScanRecord> records;

    public ReportListAdapter(ArrayList<ScanRecord> records) {
        super();
        this.records = records;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_record, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecordViewHolder holder = (RecordViewHolder) viewHolder;

        ScanRecord record = records.get(position);

        // Highest total of all records, used to scale the bar of each row
        Integer highestTotal = null;
        // The highest total is recomputed on every bind by a full pass over records, so each row
        // scales against the list as it is now; for totals 5, 10 and 20 it is 20.
        Iterator iterator = records.iterator();
        if (iterator.hasNext()) {
            Object first = iterator.next();
            highestTotal = ((ScanRecord)first).getTotal();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                Integer it = ((ScanRecord)next).getTotal();
                if (highestTotal.compareTo(it) < 0) {
                    highestTotal = it;
                }
            }
        }

        // Falls back to 1 only when records is empty.
        int maxTotal = (highestTotal != null) ? highestTotal : 1;

        holder.barcode.setText(record.getBarcode());
        holder.total.setText(String.valueOf(record.getTotal()));

        String location = ((String)record.fields.get("Location"));
        holder.location.setText((location != null) ? location : "");

        TextView dateView = holder.date;
        String dateText = ((record.dateStamp + " ") + record.timeStamp);
        // Trimmed so that an empty date or time leaves no stray space.
        dateView.setText(StringsKt.trim(dateText).toString());

        // The row's fraction of the highest total: 5 of 20 gives 0.25. A highest total of zero or
        // less gives 0, so there is no division by it.
        float ratio = maxTotal > 0 ? ((float)((int)record.getTotal()) / (float)maxTotal) : 0.0F;
        View barView = holder.bar;

        // The ratio goes to ViewWidthRunnable, which is posted to run later on the bar's message
        // queue rather than during the bind.
        barView.post((Runnable)(new ViewWidthRunnable(holder, ratio, 0)));
    }

    @Override
    public final int getItemCount() {
        return records.size();
    }
}
