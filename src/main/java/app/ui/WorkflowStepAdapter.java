/*
 * Shows a workflow's steps in a RecyclerView, one item_workflow_step row each. Each row shows a
 * 1-based step number with a label for the step type, the step's own label or a placeholder, and a
 * max-length line only when a limit is set. The list is kept by reference, so changes to it appear
 * once the adapter is notified.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.export.WorkflowStep;
import app.export.WorkflowStepType;

import com.nornenor.endpointliteplus.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WorkflowStepAdapter extends RecyclerView.Adapter {
    public final List steps;

    public WorkflowStepAdapter(ArrayList steps) {
        Intrinsics.checkNotNullParameter(steps, "steps");
        this.steps = steps;
    }

    public final int getItemCount() {
        return this.steps.size();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workflow_step, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new StepViewHolder(view);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StepViewHolder h = (StepViewHolder) holder;
        Intrinsics.checkNotNullParameter(h, "h");
        WorkflowStep step = (WorkflowStep) this.steps.get(position);
        // Positions are 0-based, so a step at position 2 whose type has ordinal 4 reads "Step 3  ·
        // 🔢  Type — Numeric".
        String prefix = "Step " + (position + 1) + "  ·  ";
        WorkflowStepType type = step.type;
        String typeLabel;
        // Labels follow the declaration order of WorkflowStepType's constants, so reordering or
        // inserting constants changes which label a step gets; an ordinal above 8 throws.
        switch (type.ordinal()) {
            case 0:
                typeLabel = "📷  Scan Barcode";
                break;
            case 1:
                typeLabel = "📍  Scan / Enter Location";
                break;
            case 2:
                typeLabel = "⚡  Auto ×1";
                break;
            case 3:
                typeLabel = "📝  Type — Text";
                break;
            case 4:
                typeLabel = "🔢  Type — Numeric";
                break;
            case 5:
                typeLabel = "🔤  Type — Alphanumeric";
                break;
            case 6:
                typeLabel = "⚙  Custom Field";
                break;
            case 7:
                typeLabel = "🎯  Verify — Reference Scan";
                break;
            case 8:
                typeLabel = "✅  Verify — Check Scan";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        h.typeView.setText(prefix + typeLabel);
        TextView labelView = h.labelView;
        String label = step.label;
        // isBlank also treats a label of only spaces as missing.
        if (StringsKt.isBlank(label)) {
            label = "(auto — no label)";
        }
        labelView.setText(label);
        TextView maxCharsView = h.maxCharsView;
        int maxChars = step.maxChars;
        maxCharsView.setText(maxChars > 0 ? "Max: " + maxChars + " chars" : "");
        // 0 is VISIBLE and 8 is GONE, so a step with no limit takes no space in the row.
        maxCharsView.setVisibility(maxChars > 0 ? 0 : 8);
        // A new listener is set on every bind, replacing the one left from the row this view
        // showed before.
        h.deleteButton.setOnClickListener(new ActionClickListener(2, h, this));
    }
}
