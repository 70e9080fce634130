/*
 * Looks up a row's workflow button, drag handle and built-in badge once, for
 * MainWorkflowButtonAdapter to fill on each bind. Every lookup is null-checked, so a layout
 * missing any id throws at construction.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import kotlin.jvm.internal.Intrinsics;

public final class WorkflowButtonHolder extends RecyclerView.ViewHolder {

    public final Button workflowButton;
    public final ImageView dragHandle;
    public final TextView builtInBadge;

    public WorkflowButtonHolder(View itemView) {
        super(itemView);
        View buttonFound = itemView.findViewById(R.id.btnWorkflow);
        Intrinsics.checkNotNullExpressionValue(buttonFound, "findViewById(...)");
        this.workflowButton = (Button)buttonFound;
        View dragHandleFound = itemView.findViewById(R.id.ivDragHandle);
        Intrinsics.checkNotNullExpressionValue(dragHandleFound, "findViewById(...)");
        this.dragHandle = (ImageView)dragHandleFound;
        // The view under this id is cast to TextView, so in the layout it must be one.
        View builtInFound = itemView.findViewById(R.id.ivBuiltIn);
        Intrinsics.checkNotNullExpressionValue(builtInFound, "findViewById(...)");
        this.builtInBadge = (TextView)builtInFound;
    }
}
