/*
 * Holds the views of one header-field row: its label text, source text and delete image. Each view
 * is looked up once in the constructor. A missing id fails right there with a null check error
 * rather than later during binding.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final ImageView deleteButton;
    public final TextView labelText;
    public final TextView sourceText;

    public HeaderViewHolder(View view) {
        super(view);
        View labelView = view.findViewById(R.id.tvHeaderLabel);
        Intrinsics.checkNotNullExpressionValue(labelView, "findViewById(...)");
        this.labelText = (TextView) labelView;
        View sourceView = view.findViewById(R.id.tvHeaderSource);
        Intrinsics.checkNotNullExpressionValue(sourceView, "findViewById(...)");
        this.sourceText = (TextView) sourceView;
        View deleteView = view.findViewById(R.id.btnDeleteHeader);
        Intrinsics.checkNotNullExpressionValue(deleteView, "findViewById(...)");
        this.deleteButton = (ImageView) deleteView;
    }
}
