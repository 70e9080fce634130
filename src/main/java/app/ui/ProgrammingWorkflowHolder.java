package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Caches the views of a programming-list workflow row, including the drag handle used for
 * reordering.
 */
public final class ProgrammingWorkflowHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final TextView stepCountText;
    public final TextView editLockText;
    public final View colorSwatch;
    public final Button editButton;
    public final Button deleteButton;
    public final ImageView dragHandle;

    public ProgrammingWorkflowHolder(View view) {
        super(view);
        // All seven ids must exist in the row layout with matching types. Each one is looked up
        // once, here, not on every bind.
        View viewFindViewById = view.findViewById(R.id.tvWorkflowName);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.nameText = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.tvStepCount);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.stepCountText = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.tvEditLock);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.editLockText = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.vColorSwatch);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.colorSwatch = viewFindViewById4;
        // btnEdit and btnDelete must be Buttons, and ivDragHandle must be an ImageView.
        View viewFindViewById5 = view.findViewById(R.id.btnEdit);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        this.editButton = (Button) viewFindViewById5;
        View viewFindViewById6 = view.findViewById(R.id.btnDelete);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "findViewById(...)");
        this.deleteButton = (Button) viewFindViewById6;
        View viewFindViewById7 = view.findViewById(R.id.ivDragHandle);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById7, "findViewById(...)");
        this.dragHandle = (ImageView) viewFindViewById7;
    }
}
