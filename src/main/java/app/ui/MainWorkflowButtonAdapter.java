/*
 * Shows one styled button per workflow on the main screen, with a built-in badge and a drag
 * handle. The list starts empty and callers fill it through the public workflows field. Each bind
 * styles the button in the workflow's colour at text size 14. The tap and long-press listeners it
 * attaches carry the workflow object itself, not its position.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import app.device.UiHelper;
import app.export.ScanWorkflow;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Workflow buttons. A tap runs ActionClickListener mode 3; a long-press runs longPressAction.
 */
public final class MainWorkflowButtonAdapter extends RecyclerView.Adapter {

    /**
     * Final but mutable: callers change this list in place and must notify the adapter afterwards.
     */
    public final ArrayList<ScanWorkflow> workflows = new ArrayList<>();
    /**
     * This class never invokes it; it stays available to listeners that are given this adapter.
     */
    public final Function1<ScanWorkflow, Unit> clickAction;
    public final Function1<ScanWorkflow, Unit> longPressAction;

    @Override
    public int getItemCount() {
        return this.workflows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WorkflowButtonHolder holder = (WorkflowButtonHolder)viewHolder;
        Intrinsics.checkNotNullParameter(holder, "h");
        ScanWorkflow workflow = this.workflows.get(position);
        holder.workflowButton.setText(workflow.name);
        Button workflowButton = holder.workflowButton;
        // Applied again on every bind because a recycled row may still show another workflow's
        // colour.
        UiHelper.styleButton(workflowButton, workflow.buttonColor, 14.0f);
        holder.workflowButton.setOnClickListener(new ActionClickListener(3, this, workflow));
        holder.workflowButton.setOnLongClickListener(new WorkflowLongClickListener(this, workflow));
        // The visibility is set both ways on each bind; setting only VISIBLE would leave the badge
        // on recycled rows of user workflows.
        holder.builtInBadge.setVisibility(workflow.isBuiltIn ? View.VISIBLE : View.GONE);
        // Unlike WorkflowAdapter, the handle shows for built-in workflows too.
        holder.dragHandle.setVisibility(View.VISIBLE);
    }

    /**
     * Both arguments are stored as Function1<ScanWorkflow, Unit>; longPressAction is the one
     * WorkflowLongClickListener invokes.
     */
    public MainWorkflowButtonAdapter(WorkflowLauncher clickAction, TextFormatFunction longPressAction) {
        this.clickAction = clickAction;
        this.longPressAction = longPressAction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
        View itemView = inflater.inflate(R.layout.item_workflow_button, parent, false);
        // Throws if inflation returns null, before the holder is built.
        Intrinsics.checkNotNull(itemView);
        View view = itemView;
        return new WorkflowButtonHolder(view);
    }
}
