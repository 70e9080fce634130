package app.ui;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.activities.WorkflowEditorActivity;

import java.util.List;

/**
 * Long-press drag to reorder workflow steps. Swiping is disabled.
 */
public final class StepDragCallback extends ItemTouchHelper.SimpleCallback {

    public final WorkflowEditorActivity editor;

    @Override
    public final boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from,
                                RecyclerView.ViewHolder to) {
        var adapter = editor.stepAdapter;

        int fromPos = from.getAdapterPosition();
        int toPos = to.getAdapterPosition();

        // A position of -1 means the holder has no adapter position at the moment. Such moves and
        // out-of-range ones are skipped but still report true.
        if (fromPos < 0 || toPos < 0) return true;
        if (fromPos >= adapter.steps.size() || toPos >= adapter.steps.size()) return true;

        List steps = adapter.steps;
        // Removing and then inserting at the target keeps the other steps in order. Moving from 1
        // to 3 in [A,B,C,D] gives [A,C,D,B].
        steps.add(toPos, steps.remove(fromPos));

        adapter.notifyItemMoved(fromPos, toPos);
        // Every row between the two positions is rebound. A move from 4 to 1 refreshes 4 rows
        // starting at position 1. The payload has each row rebound in its own holder, so the
        // dragged row keeps its holder and the drag goes on.
        adapter.notifyItemRangeChanged(Math.min(fromPos, toPos), Math.abs(fromPos - toPos) + 1, "position");
        return true;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder vh, int direction) {
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder vh, int actionState) {
        super.onSelectedChanged(vh, actionState);
        // Only the row being dragged is dimmed.
        // clearView restores full opacity.
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG) return;
        if (vh == null) return;
        View view = vh.itemView;
        if (view != null) {
            view.setAlpha(0.8f);
        }
    }

    @Override
    public final void clearView(RecyclerView rv, RecyclerView.ViewHolder vh) {
        super.clearView(rv, vh);
        vh.itemView.setAlpha(1.0f);
    }

    public StepDragCallback(WorkflowEditorActivity editor) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        this.editor = editor;
    }
}
