/*
 * Routes a click on a workflow row's button to the adapter. Kind 0 calls the adapter's editAction,
 * and any other kind calls its deleteAction, each with the workflow captured when the listener was
 * made.
 */
package app.ui;

import android.view.View;

import app.export.ScanWorkflow;

public final class WorkflowClickListener implements View.OnClickListener {
    public final WorkflowAdapter adapter;
    public final int kind;
    public final ScanWorkflow workflow;

    /**
     * The workflow is captured at creation, so a row rebound to another workflow needs a new
     * listener.
     */
    public WorkflowClickListener(WorkflowAdapter adapter, ScanWorkflow workflow, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.workflow = workflow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.adapter.editAction.invoke(this.workflow);
                return;
            default:
                this.adapter.deleteAction.invoke(this.workflow);
                return;
        }
    }
}
