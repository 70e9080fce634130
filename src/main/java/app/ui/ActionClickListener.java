/*
 * Dispatches clicks from list rows by a numeric kind fixed at construction. Kinds 0 and 2 remove
 * the clicked row from a header-field or workflow-step adapter. Kinds 1 and 3 pass a ScanWorkflow
 * to a callback held by a button adapter. The target and argument fields are cast according to
 * kind, so each caller must pair them as the matching case expects. Any other kind does nothing.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import java.util.List;

import app.export.ScanWorkflow;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                RecyclerView.ViewHolder holder = (HeaderViewHolder) this.target;
                HeaderFieldAdapter headerFieldAdapter = (HeaderFieldAdapter) this.argument;
                int adapterPosition = holder.getAdapterPosition();
                // getAdapterPosition returns -1 when the holder has no current position. A
                // position at or past the list end is also skipped, so no removal happens for a
                // row that is no longer in the list.
                if (adapterPosition != -1 && adapterPosition < headerFieldAdapter.fields.size()) {
                    headerFieldAdapter.fields.remove(adapterPosition);
                    headerFieldAdapter.notifyItemRemoved(adapterPosition);
                }
                return;
            }
            case 1: {
                WorkflowButtonAdapter workflowButtonAdapter = (WorkflowButtonAdapter) this.target;
                ScanWorkflow scanWorkflow = (ScanWorkflow) this.argument;
                workflowButtonAdapter.onWorkflowAction.invoke(scanWorkflow);
                return;
            }
            case 2: {
                RecyclerView.ViewHolder holder = (StepViewHolder) this.target;
                WorkflowStepAdapter workflowStepAdapter = (WorkflowStepAdapter) this.argument;
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != -1 && adapterPosition < workflowStepAdapter.steps.size()) {
                    List steps = workflowStepAdapter.steps;
                    steps.remove(adapterPosition);
                    workflowStepAdapter.notifyItemRemoved(adapterPosition);
                    // Rows after the removed one shift up by one, so they are told to rebind with
                    // their new positions. Removing position 2 of 5 leaves 4 steps, and the range
                    // starts at 2 with count 4 - 2 = 2.
                    workflowStepAdapter.notifyItemRangeChanged(adapterPosition, steps.size() - adapterPosition);
                }
                return;
            }
            case 3: {
                MainWorkflowButtonAdapter mainWorkflowButtonAdapter = (MainWorkflowButtonAdapter) this.target;
                ScanWorkflow scanWorkflow = (ScanWorkflow) this.argument;
                mainWorkflowButtonAdapter.clickAction.invoke(scanWorkflow);
                return;
            }
        }
    }
}
