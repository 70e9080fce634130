package app.ui;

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

/**
 * Lets the user reorder workflows by long-press drag and saves the new order.
 */
public final class ProgrammingWorkflowDragCallback extends ItemTouchHelper.SimpleCallback {
    public final ProgrammingActivity activity;

    public ProgrammingWorkflowDragCallback(ProgrammingActivity programmingActivity) {
        // Drag directions 3 are UP (1) | DOWN (2). Swipe directions are 0, so rows cannot be
        // swiped away.
        super(3, 0);
        this.activity = programmingActivity;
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
        // Writes the adapter's list in its current order over "workflows". That list already holds
        // the moves made in onMove.
        Iterable listQ = CollectionsKt.toList(workflowAdapter.workflows);
        JSONArray jSONArray = new JSONArray();
        Iterator it = listQ.iterator();
        while (it.hasNext()) {
            jSONArray.put(((ScanWorkflow) it.next()).toJson());
        }
        SharedPreferences sharedPreferences = programmingActivity.getSharedPreferences("endpoint_lite_plus_config", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        sharedPreferences.edit().putString("workflows", jSONArray.toString()).apply();
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        Intrinsics.checkNotNullParameter(recyclerView, "rv");
        Intrinsics.checkNotNullParameter(viewHolder, "from");
        Intrinsics.checkNotNullParameter(viewHolder2, "to");
        WorkflowAdapter workflowAdapter = this.activity.adapter;
        if (workflowAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        int adapterPosition = viewHolder.getAdapterPosition();
        int adapterPosition2 = viewHolder2.getAdapterPosition();
        // A position of -1 means the holder is no longer bound. Such moves and indices past the
        // end are ignored.
        if (adapterPosition >= 0 && adapterPosition2 >= 0) {
            ArrayList arrayList = workflowAdapter.workflows;
            if (adapterPosition < arrayList.size() && adapterPosition2 < arrayList.size()) {
                // Remove followed by insert moves a single item. For example, in [A,B,C] moving 0
                // to 2 gives [B,C] and then [B,C,A].
                arrayList.add(adapterPosition2, arrayList.remove(adapterPosition));
                workflowAdapter.notifyItemMoved(adapterPosition, adapterPosition2);
            }
        }
        // Returns true even when a move was ignored.
        return true;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i2) {
        super.onSelectedChanged(viewHolder, i2);
        // State 2 is ItemTouchHelper.ACTION_STATE_DRAG. The dragged row is faded to 0.8 until
        // clearView resets it.
        if (i2 == 2 && viewHolder != null) {
            View view = viewHolder.itemView;
            if (view != null) {
                view.setAlpha(0.8f);
            }
        }
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int i2) {
        Intrinsics.checkNotNullParameter(viewHolder, "vh");
    }
}
