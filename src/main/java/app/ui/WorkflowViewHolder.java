/*
 * Holds one workflow row's views, found once when the row is created so binding does not search
 * again. The layout must have btnWorkflow as a Button and ivBuiltIn as a TextView, or construction
 * fails.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import kotlin.jvm.internal.Intrinsics;

public final class WorkflowViewHolder extends RecyclerView.ViewHolder {
    public final Button workflowButton;
    public final TextView builtInLabel;

    public WorkflowViewHolder(View itemView) {
        super(itemView);
        View buttonFound = itemView.findViewById(R.id.btnWorkflow);
        Intrinsics.checkNotNullExpressionValue(buttonFound, "findViewById(...)");
        this.workflowButton = (Button) buttonFound;
        View builtInFound = itemView.findViewById(R.id.ivBuiltIn);
        Intrinsics.checkNotNullExpressionValue(builtInFound, "findViewById(...)");
        this.builtInLabel = (TextView) builtInFound;
    }
}
