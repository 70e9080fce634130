/*
 * Lists a workflow's header fields, one row each, showing the label and a readable description of
 * where the value comes from. Each row's delete button gets an ActionClickListener in mode 0,
 * built from the row's holder and this adapter. The list is held by reference, so changes to it
 * appear only after the adapter is notified.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import app.export.HeaderField;
import app.util.HeaderFieldSourceLabels;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class HeaderFieldAdapter extends RecyclerView.Adapter {

    /**
     * The same list passed to the constructor; getItemCount and every bind read it directly.
     */
    public final List<HeaderField> fields;

    public HeaderFieldAdapter(ArrayList<HeaderField> fields) {
        Intrinsics.checkNotNullParameter(fields, "fields");
        this.fields = fields;
    }

    @Override
    public int getItemCount() {
        return this.fields.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HeaderViewHolder holder = (HeaderViewHolder)viewHolder;
        Intrinsics.checkNotNullParameter(holder, "h");
        HeaderField field = this.fields.get(position);
        holder.labelText.setText(field.label);
        // The source code is turned into text by HeaderFieldSourceLabels, and a non-blank fixed
        // value is appended after a colon; e.g. source text S with fixed value A1 shows "S: A1".
        String description = HeaderFieldSourceLabels.sourceLabel(field.source);
        description = description + (StringsKt.isBlank(field.fixedValue) ? "" : ": " + field.fixedValue);
        holder.sourceText.setText(description);
        // Delete is handled by ActionClickListener mode 0, which is given the holder and this
        // adapter, not position.
        holder.deleteButton.setOnClickListener(new ActionClickListener(0, holder, this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
        // Passing false leaves attaching the view to RecyclerView.
        View view = inflater.inflate(R.layout.item_header_field, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new HeaderViewHolder(view);
    }
}
