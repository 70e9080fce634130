/*
 * One click listener shared by several editor controls, with the action code chosen at
 * construction deciding what a click does. Action 0 opens the add-step dialog, action 1 validates
 * and saves the workflow into shared preferences and closes the editor, and action 2 closes the
 * editor without saving. Any other code opens the add-header-field dialog. The dialogs pass their
 * results to AddStepDialogListener and HeaderFieldDialogListener, which fill the activity's step
 * and header lists that action 1 later copies into the saved workflow.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.nornenor.endpointliteplus.R;
import com.nornenor.endpointliteplus.activities.WorkflowEditorActivity;

import app.export.HeaderFieldSource;
import app.export.ScanWorkflow;
import app.storage.FileUtils;
import app.util.HeaderFieldSourceLabels;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;

public final class WorkflowEditorClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0, 1 and 2 are handled explicitly, and every other value
     * falls to the header-field dialog.
     */
    public final int action;
    public final WorkflowEditorActivity editorActivity;

    public WorkflowEditorClickListener(WorkflowEditorActivity editorActivity, int action) {
        this.action = action;
        this.editorActivity = editorActivity;
    }

    @Override
    public final void onClick(View view) {
        // i serves two roles. It is the toast duration in the save branch, where 0 is
        // Toast.LENGTH_SHORT, and the loop index in the header-field branch, which must start at
        // 0.
        int i = 0;
        switch (this.action) {
            case 0:
                // The new step is numbered one past the existing count, so with three steps the
                // dialog reads Step 4 of workflow.
                int stepNum = editorActivity.steps.size() + 1;
                View stepDialogView = LayoutInflater.from(editorActivity).inflate(R.layout.dialog_add_step, null);
                TextView stepNumberText = stepDialogView.findViewById(R.id.tvStepNumber);
                EditText labelField = stepDialogView.findViewById(R.id.etStepLabel);
                RadioGroup methodGroup = stepDialogView.findViewById(R.id.rgCollectionMethod);
                RadioButton rbScan = stepDialogView.findViewById(R.id.rbScanBarcode);
                RadioButton rbScanLocation = stepDialogView.findViewById(R.id.rbScanLocation);
                RadioButton rbAutoX1 = stepDialogView.findViewById(R.id.rbAutoX1);
                RadioButton rbNumeric = stepDialogView.findViewById(R.id.rbTypeNumeric);
                RadioButton rbAlphaNumeric = stepDialogView.findViewById(R.id.rbTypeAlphaNumeric);
                RadioButton rbAlpha = stepDialogView.findViewById(R.id.rbTypeAlpha);
                View maxCharsPanel = stepDialogView.findViewById(R.id.panelMaxChars);
                EditText maxCharsField = stepDialogView.findViewById(R.id.etMaxChars);
                stepNumberText.setText("Step " + stepNum + " of workflow");
                // The listener receives the three data-type radio buttons, the max-characters
                // panel and the label field, and is attached to the collection-method group below.
                RadioGroup.OnCheckedChangeListener stepTypeListener =
                        new WorkflowStepTypeListener(CollectionsKt.listOf(new RadioButton[] { rbNumeric,
                                    rbAlphaNumeric, rbAlpha }), maxCharsPanel, labelField);

                methodGroup.setOnCheckedChangeListener(stepTypeListener);
                new AlertDialog.Builder(editorActivity, R.style.Theme_EndPointLitePlus_Dialog)
                        .setTitle("Add Step")
                        .setView(stepDialogView)
                        .setPositiveButton("Add Step", new AddStepDialogListener(methodGroup,
                                labelField, maxCharsField,
                                editorActivity))
                        .setNegativeButton("Cancel", null)
                        .show();
                break;
            case 1:
                // The name is trimmed before the blank check and before it is stored, so
                // surrounding spaces never reach the saved workflow.
                String name = StringsKt.trim(((EditText)editorActivity.findViewById(R.id.etWorkflowName)).getText().toString()).toString();
                if (StringsKt.isBlank(name)) {
                    Toast.makeText(editorActivity, "Please enter a workflow name", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A workflow with no steps is refused, while an empty header list is allowed.
                if (editorActivity.steps.isEmpty()) {
                    Toast.makeText(editorActivity, "Add at least one step", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean editable = ((Switch)editorActivity.findViewById(R.id.swEditableData)).isChecked();
                List existing = CollectionsKt.toMutableList(FileUtils.loadWorkflows(editorActivity));
                // An existing workflowId is reused, so editing overwrites the stored entry. A new
                // workflow gets wf_ plus the first 8 characters of a random UUID, for example
                // wf_3f2a9c1d.
                String id = editorActivity.workflowId != null ? editorActivity.workflowId : ("wf_" + StringsKt.take(UUID.randomUUID().toString(), 8));
                // Steps and header fields are copied into new lists, so the saved workflow does
                // not share list objects with the activity.
                ScanWorkflow workflow = new ScanWorkflow(id, name, editorActivity.selectedColor, CollectionsKt.toMutableList(editorActivity.steps), CollectionsKt.toMutableList(editorActivity.headerFields), editable, false, 0);

                // Replace a stored workflow with the same id, otherwise append it
                int existingIndex = 0;
                // Linear search for the first workflow with the same id. existingIndex counts the
                // items skipped and becomes -1 when the iterator runs out. With stored ids a, b, c
                // and id b, it stops at 1 and slot 1 is replaced.
                Iterator existingIterator = existing.iterator();
                while (true) {
                    if (!existingIterator.hasNext()) {
                        existingIndex = -1;
                        break;
                    }
                    Object item = existingIterator.next();
                    if (Objects.equals(((ScanWorkflow)item).id, id)) {
                        break;
                    }
                    ++existingIndex;
                }
                if (existingIndex >= 0) {
                    existing.set(existingIndex, workflow);
                } else {
                    existing.add(workflow);
                }

                // The whole list, including unchanged workflows, is serialised again and replaces
                // the workflows preference in one write.
                JSONArray arr = new JSONArray();
                for (ScanWorkflow w : (List<ScanWorkflow>) existing) {
                    arr.put(w.toJson());
                }
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                FileUtils.getPrefs(editorActivity).edit().putString("workflows", arr.toString()).apply();

                List order = CollectionsKt.toMutableList(FileUtils.loadWorkflowOrder(editorActivity));
                // The order list is rewritten only for an id it does not yet hold, so editing
                // keeps a workflow's position and a new workflow goes to the end.
                if (!order.contains(id)) {
                    order.add(id);
                    JSONArray orderArr = new JSONArray();
                    for (Object orderId : order) {
                        orderArr.put(orderId);
                    }
                    FileUtils.getPrefs(editorActivity).edit().putString("workflowOrder", orderArr.toString()).apply();
                }

                Toast.makeText(editorActivity, "\"" + name + "\" saved", i).show();
                // The editor closes only after both preference writes have been queued.
                editorActivity.finish();
                break;
            case 2:
                // Leaves without saving, so nothing from this editing session is written to
                // preferences.
                editorActivity.finish();
                break;
            default:
                // Source labels are built in the same order as values(), so spinner position n
                // corresponds to sources[n]. HeaderFieldDialogListener relies on this when it
                // indexes the array by position.
                HeaderFieldSource[] sources = HeaderFieldSource.values();
                View dialogView = LayoutInflater.from(editorActivity).inflate(R.layout.dialog_header_field, null);
                EditText headerLabelField = dialogView.findViewById(R.id.etHeaderLabel);
                Spinner sourceSpinner = dialogView.findViewById(R.id.spinnerHeaderSource);
                EditText fixedValueField = dialogView.findViewById(R.id.etFixedValue);

                ArrayList sourceNames = new ArrayList(sources.length);
                int length = sources.length;
                while (i < length) {
                    Object source = sources[i];
                    sourceNames.add(HeaderFieldSourceLabels.sourceLabel((HeaderFieldSource)source));
                    ++i;
                }

                ArrayAdapter sourceAdapter = new ArrayAdapter(editorActivity, R.layout.spinner_item, sourceNames);
                sourceAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                sourceSpinner.setAdapter(sourceAdapter);

                // The selection listener gets the fixed-value field and the same source array, so
                // it can react to whichever source is picked.
                sourceSpinner.setOnItemSelectedListener(new FieldTypeSelectedListener(fixedValueField, sources));

                new AlertDialog.Builder(editorActivity, R.style.Theme_EndPointLitePlus_Dialog)
                        .setTitle("Add Header Field")
                        .setView(dialogView)
                        .setPositiveButton("Add", new HeaderFieldDialogListener(sources, sourceSpinner, editorActivity, headerLabelField, fixedValueField)).setNegativeButton("Cancel", null)
                        .show();
        }
    }
}
