/*
 * Acts as a one-argument callback that receives a ScanWorkflow from the programming screen's list.
 * Kind 0 opens WorkflowEditorActivity for that workflow. Any other kind asks for confirmation and,
 * on Delete, hands the workflow to DialogClickListener kind 1. That listener rewrites the stored
 * list without it and reloads the screen. Both paths return Unit.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.nornenor.endpointliteplus.R;
import com.nornenor.endpointliteplus.activities.ProgrammingActivity;
import com.nornenor.endpointliteplus.activities.WorkflowEditorActivity;

import app.export.ScanWorkflow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WorkflowActionHandler implements Function1 {
    public final int kind;
    public final ProgrammingActivity activity;

    public WorkflowActionHandler(ProgrammingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        Context context = this.activity;
        switch (this.kind) {
            case 0: {
                ScanWorkflow scanWorkflow = (ScanWorkflow) arg;
                // The non-null check throws on a null argument before any intent is built.
                Intrinsics.checkNotNullParameter(scanWorkflow, "wf");
                Intent intent = new Intent(context, WorkflowEditorActivity.class);
                intent.putExtra("workflowId", scanWorkflow.id);
                context.startActivity(intent);
                return unit;
            }
            default: {
                ScanWorkflow scanWorkflow = (ScanWorkflow) arg;
                Intrinsics.checkNotNullParameter(scanWorkflow, "wf");
                new AlertDialog.Builder(context, R.style.Theme_EndPointLitePlus_Dialog)
                        .setTitle("Delete \"" + scanWorkflow.name + "\"?")
                        .setMessage("This workflow will be removed from the main screen.\n\nSaved data files are not deleted.")
                        .setPositiveButton("Delete", new DialogClickListener(1, context, scanWorkflow)).setNegativeButton("Cancel", null).show();
                return unit;
            }
        }
    }
}
