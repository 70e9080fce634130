/*
 * Lets the user reorder the main screen's workflow buttons by long-press drag and keeps that
 * order. onMove moves the item within the adapter's list each time the drag passes a row.
 * clearView runs when the drag ends and saves the whole order as a JSON array of workflow ids.
 * That array is stored under "workflowOrder" in the "endpoint_lite_plus_config" preferences.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.export.ScanWorkflow;

import com.nornenor.endpointliteplus.activities.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;

public final class WorkflowDragCallback extends ItemTouchHelper.SimpleCallback {
    public final MainActivity activity;

    public WorkflowDragCallback(MainActivity activity) {
        // Items move vertically only. Swipe
        // directions are 0, so items cannot be swiped away.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        this.activity = activity;
    }

    /**
     * A long press on any row starts a drag; no separate drag handle is needed.
     */
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    public final boolean onMove(RecyclerView rv, RecyclerView.ViewHolder vh, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(rv, "rv");
        Intrinsics.checkNotNullParameter(vh, "vh");
        Intrinsics.checkNotNullParameter(target, "target");
        MainWorkflowButtonAdapter adapter = this.activity.workflowAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("workflowAdapter");
            throw null;
        }
        int from = vh.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Positions can be -1 while a layout is pending; such moves, and any outside the list, are
        // skipped but still return true.
        if (from >= 0 && to >= 0 && from < adapter.workflows.size() && to < adapter.workflows.size()) {
            ArrayList workflows = adapter.workflows;
            // Removing then inserting shifts the items in between: in [A, B, C], moving 0 to 2
            // gives [B, C] and then [B, C, A].
            workflows.add(to, workflows.remove(from));
            adapter.notifyItemMoved(from, to);
        }
        return true;
    }

    public final void onSwiped(RecyclerView.ViewHolder vh, int direction) {
        // Left empty because the constructor sets no swipe directions.
        Intrinsics.checkNotNullParameter(vh, "vh");
    }

    public final void onSelectedChanged(RecyclerView.ViewHolder vh, int actionState) {
        super.onSelectedChanged(vh, actionState);
        // The dragged row is dimmed here and
        // clearView sets it back to full opacity.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && vh != null && vh.itemView != null) {
            vh.itemView.setAlpha(0.85f);
        }
    }

    public final void clearView(RecyclerView rv, RecyclerView.ViewHolder vh) {
        Intrinsics.checkNotNullParameter(rv, "rv");
        Intrinsics.checkNotNullParameter(vh, "vh");
        super.clearView(rv, vh);
        vh.itemView.setAlpha(1.0f);
        MainActivity mainActivity = this.activity;
        MainWorkflowButtonAdapter adapter = mainActivity.workflowAdapter;
        if (adapter != null) {
            // Ids are taken from a copy of the list in display order, so ids a, c, b are saved as
            // ["a","c","b"]; apply() writes the preference without blocking.
            Iterable workflows = CollectionsKt.toList(adapter.workflows);
            ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(workflows, 10));
            for (Object item : workflows) {
                ids.add(((ScanWorkflow) item).id);
            }
            JSONArray idArray = new JSONArray();
            Iterator it = ids.iterator();
            while (it.hasNext()) {
                idArray.put((String) it.next());
            }
            SharedPreferences prefs = mainActivity.getSharedPreferences("endpoint_lite_plus_config", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
            prefs.edit().putString("workflowOrder", idArray.toString()).apply();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("workflowAdapter");
        throw null;
    }
}
