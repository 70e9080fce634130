package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Caches a header row's label, source and delete views.
 */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final ImageView deleteButton;
    public final TextView labelText;
    public final TextView sourceText;

    public HeaderViewHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.tvHeaderLabel);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.labelText = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.tvHeaderSource);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.sourceText = (TextView) viewFindViewById2;
        // btnDeleteHeader must be an ImageView in the layout, or this cast throws.
        View viewFindViewById3 = view.findViewById(R.id.btnDeleteHeader);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.deleteButton = (ImageView) viewFindViewById3;
    }
}
