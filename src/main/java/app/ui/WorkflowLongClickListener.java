package app.ui;

import android.view.View;

import app.export.ScanWorkflow;

/**
 * Long-pressing a workflow button runs the adapter's longPressAction. Returning true consumes the
 * event, so no click follows.
 */
public final class WorkflowLongClickListener implements View.OnLongClickListener {

    public final MainWorkflowButtonAdapter adapter;
    public final ScanWorkflow workflow;

    public WorkflowLongClickListener(MainWorkflowButtonAdapter adapter, ScanWorkflow workflow) {
        this.adapter = adapter;
        this.workflow = workflow;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.longPressAction.invoke(this.workflow);
        return true;
    }
}
