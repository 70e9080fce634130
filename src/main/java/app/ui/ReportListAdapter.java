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
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder h = (RecordViewHolder) holder;

        ScanRecord r = (ScanRecord)records.get(position);

        // Highest total of all records, used to scale the bar of each row
        Integer maxTotal = null;
        Iterator iterator = records.iterator();
        if (iterator.hasNext()) {
            Object first = iterator.next();
            maxTotal = ((ScanRecord)first).getTotal();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                Integer it = ((ScanRecord)next).getTotal();
                if (((Comparable<Integer>)maxTotal).compareTo(it) < 0) {
                    maxTotal = it;
                }
            }
        }

        Integer i = maxTotal;
        int maxTotal2 = (i != null) ? i : 1;

        h.barcode.setText(r.getBarcode());
        h.total.setText(String.valueOf(r.getTotal()));

        String location = ((String)r.fields.get("Location"));
        h.location.setText((location != null) ? location : "");

        TextView dateView = h.date;
        String dateText = ((r.dateStamp + " ") + r.timeStamp);
        dateView.setText(StringsKt.trim(dateText).toString());

        float ratio = maxTotal2 > 0 ? ((float)((int)r.getTotal()) / (float)maxTotal2) : 0.0F;
        View barView = h.bar;
        RecordViewHolder hd = h;

        barView.post((Runnable)(new ViewWidthRunnable(hd, ratio, 0)));
    }

    @Override
    public final int getItemCount() {
        return records.size();
    }
}
