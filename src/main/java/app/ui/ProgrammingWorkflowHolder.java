/*
 * Holds the views of one workflow row on the programming screen: name, step count and edit-lock
 * texts, a colour swatch, edit and delete buttons, and a drag handle. All lookups happen once in
 * the constructor. Each id is checked for null, so a layout that lacks any of them fails as soon
 * as the holder is built.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProgrammingWorkflowHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final TextView stepCountText;
    public final TextView editLockText;
    /**
     * The swatch is kept as a plain View, so any view type in the layout will do, and only generic
     * View properties are reachable through this field.
     */
    public final View colorSwatch;
    public final Button editButton;
    public final Button deleteButton;
    /**
     * Nothing in this holder attaches a touch listener to the handle.
     */
    public final ImageView dragHandle;

    public ProgrammingWorkflowHolder(View view) {
        super(view);
        View nameView = view.findViewById(R.id.tvWorkflowName);
        Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
        this.nameText = (TextView) nameView;
        View stepCountView = view.findViewById(R.id.tvStepCount);
        Intrinsics.checkNotNullExpressionValue(stepCountView, "findViewById(...)");
        this.stepCountText = (TextView) stepCountView;
        View editLockView = view.findViewById(R.id.tvEditLock);
        Intrinsics.checkNotNullExpressionValue(editLockView, "findViewById(...)");
        this.editLockText = (TextView) editLockView;
        View colorSwatchView = view.findViewById(R.id.vColorSwatch);
        Intrinsics.checkNotNullExpressionValue(colorSwatchView, "findViewById(...)");
        this.colorSwatch = colorSwatchView;
        View editButtonView = view.findViewById(R.id.btnEdit);
        Intrinsics.checkNotNullExpressionValue(editButtonView, "findViewById(...)");
        this.editButton = (Button) editButtonView;
        View deleteButtonView = view.findViewById(R.id.btnDelete);
        Intrinsics.checkNotNullExpressionValue(deleteButtonView, "findViewById(...)");
        this.deleteButton = (Button) deleteButtonView;
        View dragHandleView = view.findViewById(R.id.ivDragHandle);
        Intrinsics.checkNotNullExpressionValue(dragHandleView, "findViewById(...)");
        this.dragHandle = (ImageView) dragHandleView;
    }
}
