package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the views of one workflow row. They are looked up once here so that binding does not
 * search the layout again.
 */
public final class WorkflowViewHolder extends RecyclerView.ViewHolder {
    public final Button workflowButton;
    public final TextView builtInLabel;

    public WorkflowViewHolder(View itemView) {
        super(itemView);
        View bindViewById = itemView.findViewById(R.id.btnWorkflow);
        Intrinsics.checkNotNullExpressionValue(bindViewById, "findViewById(...)");
        this.workflowButton = (Button) bindViewById;
        View bindViewById2 = itemView.findViewById(R.id.ivBuiltIn);
        Intrinsics.checkNotNullExpressionValue(bindViewById2, "findViewById(...)");
        this.builtInLabel = (TextView) bindViewById2;
    }
}
