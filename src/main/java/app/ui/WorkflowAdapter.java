/*
 * Lists workflows on the editing screen, each with its name, step and header counts, an editable
 * or read-only tag, a colour swatch, and edit and delete buttons. Built-in workflows hide the
 * delete button and the drag handle, while user workflows show both. The list starts empty and
 * callers fill it through the workflows field. Each button's WorkflowClickListener carries the
 * workflow itself rather than its position.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.R;

import app.export.ScanWorkflow;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WorkflowAdapter extends RecyclerView.Adapter {

    public final ArrayList<ScanWorkflow> workflows = new ArrayList<>();
    public final Function1<ScanWorkflow, Unit> editAction;
    public final Function1<ScanWorkflow, Unit> deleteAction;

    @Override
    public int getItemCount() {
        return this.workflows.size();
    }

    /**
     * The handlers are stored as editAction and deleteAction. WorkflowClickListener kind 0
     * serves the edit button and kind 1 serves delete.
     */
    public WorkflowAdapter(WorkflowActionHandler editAction, WorkflowActionHandler deleteAction) {
        this.editAction = editAction;
        this.deleteAction = deleteAction;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        ProgrammingWorkflowHolder holder = (ProgrammingWorkflowHolder)h;
        Intrinsics.checkNotNullParameter(holder, "h");
        ScanWorkflow workflow = this.workflows.get(position);
        holder.nameText.setText(workflow.name);
        // e.g. 5 steps and 2 header fields show "5 steps  ·  2 header fields", and an empty header
        // list shows "No header".
        holder.stepCountText.setText(workflow.steps.size() + " steps  ·  " + (workflow.headerFields.isEmpty() ? "No header" : workflow.headerFields.size() + " header fields"));
        holder.editLockText.setText(workflow.editableData ? "✏ Editable" : "🔒 Read Only");
        // The colours are packed ARGB ints, one for each state.
        holder.editLockText.setTextColor(workflow.editableData ? -14498466 : -1096636);
        // A colour string that cannot be parsed skips the swatch update and leaves the background
        // the row already had.
        try {
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(0);
            // The radius is in pixels, not dp.
            bg.setCornerRadius(24.0f);
            bg.setColor(Color.parseColor(workflow.buttonColor));
            holder.colorSwatch.setBackground(bg);
        } catch (Exception ignored) {}
        holder.editButton.setOnClickListener(new WorkflowClickListener(this, workflow, 0));
        // GONE takes the button out of the layout, so built-in workflows cannot be deleted from
        // here even though a listener is attached.
        holder.deleteButton.setVisibility(workflow.isBuiltIn ? View.GONE : View.VISIBLE);
        holder.deleteButton.setOnClickListener(new WorkflowClickListener(this, workflow, 1));
        // INVISIBLE rather than GONE keeps the handle's space, so names line up across built-in
        // and user rows.
        holder.dragHandle.setVisibility(workflow.isBuiltIn ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
        // Passing false leaves attaching the view to RecyclerView.
        View view = inflater.inflate(R.layout.item_programming_workflow, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new ProgrammingWorkflowHolder(view);
    }
}
