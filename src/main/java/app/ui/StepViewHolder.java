/*
 * Holds the views of one workflow-step row in a RecyclerView list: step type, label, maximum
 * characters and the delete button. The views are looked up once here, so binding code can reuse
 * them without further findViewById calls.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import kotlin.jvm.internal.Intrinsics;

public final class StepViewHolder extends RecyclerView.ViewHolder {
    public final TextView typeView;
    public final TextView labelView;
    public final TextView maxCharsView;
    public final ImageView deleteButton;

    public StepViewHolder(View view) {
        // The row view is passed to the base holder so RecyclerView can recycle it.
        super(view);
        // Each lookup is null-checked and then cast. A layout missing one of these ids fails when
        // the holder is built, and a view of another widget type fails at its cast.
        View typeFound = view.findViewById(R.id.tvStepType);
        Intrinsics.checkNotNullExpressionValue(typeFound, "findViewById(...)");
        this.typeView = (TextView) typeFound;
        View labelFound = view.findViewById(R.id.etStepLabel);
        Intrinsics.checkNotNullExpressionValue(labelFound, "findViewById(...)");
        this.labelView = (TextView) labelFound;
        View maxCharsFound = view.findViewById(R.id.tvMaxChars);
        Intrinsics.checkNotNullExpressionValue(maxCharsFound, "findViewById(...)");
        this.maxCharsView = (TextView) maxCharsFound;
        View deleteFound = view.findViewById(R.id.btnDeleteStep);
        Intrinsics.checkNotNullExpressionValue(deleteFound, "findViewById(...)");
        this.deleteButton = (ImageView) deleteFound;
        View dragHandleFound = view.findViewById(R.id.ivDragHandle);
        Intrinsics.checkNotNullExpressionValue(dragHandleFound, "findViewById(...)");
        ImageView ivDragHandle = (ImageView) dragHandleFound;
    }
}
