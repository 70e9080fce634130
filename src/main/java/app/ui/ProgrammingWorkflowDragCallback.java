/*
 * Lets the user reorder workflows on the programming screen by long-press drag and saves the new
 * order when the drag ends. onMove moves rows within the adapter's workflows list as the dragged
 * row passes others, and onSelectedChanged fades the dragged row. clearView restores the row's
 * opacity and writes the whole list back as the "workflows" JSON array in the shared preferences.
 * Saving only in clearView gives one write per drag rather than one per step. The activity's
 * adapter must be set before a drag starts, or onMove and clearView throw.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.activities.ProgrammingActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

import app.export.ScanWorkflow;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProgrammingWorkflowDragCallback extends ItemTouchHelper.SimpleCallback {
    public final ProgrammingActivity activity;

    public ProgrammingWorkflowDragCallback(ProgrammingActivity activity) {
        // Swipe directions are 0, so rows cannot be
        // swiped away.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        this.activity = activity;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "rv");
        Intrinsics.checkNotNullParameter(viewHolder, "vh");
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);
        ProgrammingActivity programmingActivity = this.activity;
        WorkflowAdapter workflowAdapter = programmingActivity.adapter;
        if (workflowAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // toList takes a snapshot of the adapter list in its dragged order. Each workflow is
        // serialised with toJson, and the array replaces the stored one.
        Iterable orderedWorkflows = CollectionsKt.toList(workflowAdapter.workflows);
        JSONArray workflowsJson = new JSONArray();
        Iterator it = orderedWorkflows.iterator();
        while (it.hasNext()) {
            workflowsJson.put(((ScanWorkflow) it.next()).toJson());
        }
        SharedPreferences sharedPreferences = programmingActivity.getSharedPreferences("endpoint_lite_plus_config", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        // clearView also runs when a drag ends without any move, so the unchanged order is written
        // again.
        sharedPreferences.edit().putString("workflows", workflowsJson.toString()).apply();
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "rv");
        Intrinsics.checkNotNullParameter(viewHolder, "from");
        Intrinsics.checkNotNullParameter(target, "to");
        WorkflowAdapter workflowAdapter = this.activity.adapter;
        if (workflowAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // A holder without a position gives -1. Such moves, and moves past the list end, change
        // nothing, but onMove still returns true.
        if (fromPosition >= 0 && toPosition >= 0) {
            ArrayList workflows = workflowAdapter.workflows;
            if (fromPosition < workflows.size() && toPosition < workflows.size()) {
                // Remove-then-insert moves one item rather than swapping two: from 0 to 2,
                // [A,B,C,D] becomes [B,C,A,D]. notifyItemMoved animates that single move.
                workflows.add(toPosition, workflows.remove(fromPosition));
                workflowAdapter.notifyItemMoved(fromPosition, toPosition);
            }
        }
        return true;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // The dragged row is faded to 0.8 until
        // clearView resets it.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            View view = viewHolder.itemView;
            if (view != null) {
                view.setAlpha(0.8f);
            }
        }
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Swipe directions are 0 in the constructor, so this method has nothing to do.
        Intrinsics.checkNotNullParameter(viewHolder, "vh");
    }
}
