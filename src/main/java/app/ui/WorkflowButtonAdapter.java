/*
 * Shows one styled button per workflow. Each button's click goes through ActionClickListener kind
 * 1 to the stored onWorkflowAction callback, passing that workflow. The items list is used as
 * given, so its owner must make a matching notify call for changes to appear.
 */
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

public final class WorkflowButtonAdapter extends RecyclerView.Adapter {
    public final List items;
    /**
     * The constructor stores a WorkflowLauncher here, which is a Function1.
     */
    public final Function1 onWorkflowAction;

    public WorkflowButtonAdapter(List items, WorkflowLauncher launcher) {
        this.items = items;
        this.onWorkflowAction = launcher;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkflowViewHolder h = (WorkflowViewHolder) holder;
        Intrinsics.checkNotNullParameter(h, "h");
        // RecyclerView supplies a position from 0 to getItemCount() - 1 at bind time.
        ScanWorkflow workflow = (ScanWorkflow) this.items.get(position);
        h.workflowButton.setText(workflow.name);
        // The workflow's buttonColor and a text size of 14 are handed to UiHelper for styling.
        UiHelper.styleButton(h.workflowButton, workflow.buttonColor, 14.0f);
        // A new listener is set on every bind, replacing the one from the holder's previous
        // position. A recycled button therefore launches the workflow it now shows.
        h.workflowButton.setOnClickListener(new ActionClickListener(1, this, workflow));
        // The built-in label is always hidden in this list, and it takes up no
        // space.
        h.builtInLabel.setVisibility(View.GONE);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workflow_button, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new WorkflowViewHolder(view);
    }
}
