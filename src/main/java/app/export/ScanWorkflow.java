/*
 * Immutable value describing a named scan workflow: its id, name, button colour, ordered steps,
 * header fields, two flags and a display position. toJson turns it into a JSONObject whose "steps"
 * and "headerFields" arrays hold one object per element, read from the public fields of
 * WorkflowStep and HeaderField. equals, hashCode and toString all cover the same eight fields.
 */
package app.export;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ScanWorkflow {
    public final String id;
    public final String name;
    public final String buttonColor;
    /**
     * Raw list; toJson casts every element to WorkflowStep, so an element of any other type fails
     * with ClassCastException only when exporting.
     */
    public final List steps;
    /**
     * Raw list, cast element by element to HeaderField in toJson.
     */
    public final List headerFields;
    public final boolean editableData;
    public final boolean isBuiltIn;
    public final int displayOrder;

    /**
     * Each of the five reference arguments is checked and throws on null. The lists are assigned
     * directly, not copied, so later changes to the caller's lists show through here and in
     * toJson.
     */
    public ScanWorkflow(String id, String name, String buttonColor, List steps, List headerFields, boolean editableData, boolean isBuiltIn, int displayOrder) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(buttonColor, "buttonColor");
        Intrinsics.checkNotNullParameter(steps, "steps");
        Intrinsics.checkNotNullParameter(headerFields, "headerFields");
        this.id = id;
        this.name = name;
        this.buttonColor = buttonColor;
        this.steps = steps;
        this.headerFields = headerFields;
        this.editableData = editableData;
        this.isBuiltIn = isBuiltIn;
        this.displayOrder = displayOrder;
    }

    // Each set bit of the mask replaces the matching argument with its default value.
    public ScanWorkflow(String id, String name, String buttonColor, ArrayList steps, ArrayList headerFields, boolean editableData, boolean isBuiltIn, int displayOrder, int defaultsMask) {
        // When a bit is set, the passed argument is ignored, so it may be null. For example, mask
        // 130 (bits 2 and 128) gives name "New Workflow" and displayOrder 0, and keeps every other
        // argument. Bit 32 forces editableData true and bit 64 forces isBuiltIn false.
        this((defaultsMask & 1) != 0 ? "" : id, (defaultsMask & 2) != 0 ? "New Workflow" : name, (defaultsMask & 4) != 0 ? "#22C55E" : buttonColor, (defaultsMask & 8) != 0 ? new ArrayList() : steps, (defaultsMask & 16) != 0 ? new ArrayList() : headerFields, (defaultsMask & 32) != 0 ? true : editableData, (defaultsMask & 64) != 0 ? false : isBuiltIn, (defaultsMask & 128) == 0 ? displayOrder : 0);
    }

    /**
     * Scalar fields are written first, then the two arrays, each in list order.
     */
    public final JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", this.id);
            json.put("name", this.name);
            json.put("buttonColor", this.buttonColor);
            json.put("editableData", this.editableData);
            json.put("isBuiltIn", this.isBuiltIn);
            json.put("displayOrder", this.displayOrder);
            JSONArray stepsJson = new JSONArray();
            for (WorkflowStep workflowStep : (List<WorkflowStep>) this.steps) {
                // Serves as a null check: a null element throws NullPointerException before
                // anything is written for it.
                workflowStep.getClass();
                JSONObject stepJson = new JSONObject();
                // Steps are stored by enum constant name, so renaming a WorkflowStepType constant
                // changes the exported JSON.
                stepJson.put("type", workflowStep.type.name());
                stepJson.put("label", workflowStep.label);
                stepJson.put("maxChars", workflowStep.maxChars);
                stepJson.put("required", workflowStep.required);
                stepsJson.put(stepJson);
            }
            json.put("steps", stepsJson);
            JSONArray headerFieldsJson = new JSONArray();
            for (HeaderField headerField : (List<HeaderField>) this.headerFields) {
                headerField.getClass();
                JSONObject fieldJson = new JSONObject();
                fieldJson.put("label", headerField.label);
                fieldJson.put("source", headerField.source.name());
                fieldJson.put("fixedValue", headerField.fixedValue);
                headerFieldsJson.put(fieldJson);
            }
            json.put("headerFields", headerFieldsJson);
            return json;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only gives the compiler a terminating
            // statement.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so this check cannot be fooled by a subclass and equality stays
        // symmetric.
        if (!(other instanceof ScanWorkflow)) {
            return false;
        }
        ScanWorkflow that = (ScanWorkflow) other;
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buttonColor, that.buttonColor)) {
            return false;
        }
        // List equality is element by element and in order, so the same steps in a different order
        // make the workflows unequal.
        if (!Intrinsics.areEqual(this.steps, that.steps)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.headerFields, that.headerFields)) {
            return false;
        }
        if (this.editableData != that.editableData) {
            return false;
        }
        if (this.isBuiltIn != that.isBuiltIn) {
            return false;
        }
        return this.displayOrder == that.displayOrder;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31:
        // (((((((id·31+name)·31+buttonColor)·31+steps)·31+headerFields)·31+editableData)·31+isBuiltIn)·31+displayOrder).
        // Equal workflows under equals therefore hash the same.
        return Integer.hashCode(this.displayOrder) + ((Boolean.hashCode(this.isBuiltIn) + ((Boolean.hashCode(this.editableData) + ((this.headerFields.hashCode() + ((this.steps.hashCode() + ((this.id.hashCode() * 31 + this.name.hashCode()) * 31 + this.buttonColor.hashCode()) * 31) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ScanWorkflow(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", buttonColor=");
        sb.append(this.buttonColor);
        sb.append(", steps=");
        sb.append(this.steps);
        sb.append(", headerFields=");
        sb.append(this.headerFields);
        sb.append(", editableData=");
        sb.append(this.editableData);
        sb.append(", isBuiltIn=");
        sb.append(this.isBuiltIn);
        sb.append(", displayOrder=");
        sb.append(this.displayOrder);
        sb.append(")");
        return sb.toString();
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as-is, and callers infer T
        // as RuntimeException.
        throw (T) thrown;
    }
}
