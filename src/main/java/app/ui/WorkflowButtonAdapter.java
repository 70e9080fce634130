package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.device.UiHelper;
import app.export.ScanWorkflow;
import com.nornenor.endpointliteplus.R;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for the workflow buttons. It keeps the caller's list by reference, so any change to that
 * list needs a matching notify call before the RecyclerView sees it.
 */
public final class WorkflowButtonAdapter extends RecyclerView.Adapter {
    public final List items;
    /**
     * The constructor stores a WorkflowSelectionCallback here, so that type has to be a j0.l_2.
     */
    public final Function1 onWorkflowAction;

    public WorkflowButtonAdapter(List list, WorkflowLauncher function1) {
        this.items = list;
        this.onWorkflowAction = function1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
        WorkflowViewHolder workflowViewHolder = (WorkflowViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(workflowViewHolder, "h");
        ScanWorkflow scanWorkflow = (ScanWorkflow) this.items.get(i2);
        workflowViewHolder.workflowButton.setText(scanWorkflow.name);
        UiHelper.styleButton(workflowViewHolder.workflowButton, scanWorkflow.buttonColor, 14.0f);
        workflowViewHolder.workflowButton.setOnClickListener(new ActionClickListener(1, this, scanWorkflow));
        // 8 is View.GONE. The built-in label is always hidden in this list, and it takes up no
        // space.
        workflowViewHolder.builtInLabel.setVisibility(8);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because the RecyclerView adds the row itself.
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_workflow_button, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "inflate(...)");
        return new WorkflowViewHolder(viewInflate);
    }
}
