package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Views for one workflow button row. Each lookup is checked non-null, so a layout missing an id
 * fails when the holder is created.
 */
public final class WorkflowButtonHolder extends RecyclerView.ViewHolder {

    public final Button workflowButton;
    public final ImageView dragHandle;
    public final TextView builtInBadge;

    public WorkflowButtonHolder(View it) {
        super(it);
        View ViewId = it.findViewById(R.id.btnWorkflow);
        Intrinsics.checkNotNullExpressionValue(ViewId, "findViewById(...)");
        this.workflowButton = (Button)ViewId;
        View ViewId2 = it.findViewById(R.id.ivDragHandle);
        Intrinsics.checkNotNullExpressionValue(ViewId2, "findViewById(...)");
        this.dragHandle = (ImageView)ViewId2;
        // ivBuiltIn is cast to TextView, so the layout must declare it as one.
        View ViewId3 = it.findViewById(R.id.ivBuiltIn);
        Intrinsics.checkNotNullExpressionValue(ViewId3, "findViewById(...)");
        this.builtInBadge = (TextView)ViewId3;
    }
}
