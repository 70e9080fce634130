package app.export;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The step and header lists are stored as passed, not copied. Changing them later changes equals,
 * hashCode and the toJson output.
 */
public final class ScanWorkflow {
    public final String id;
    public final String name;
    public final String buttonColor;
    public final List steps;
    public final List headerFields;
    public final boolean editableData;
    public final boolean isBuiltIn;
    public final int displayOrder;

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
    public ScanWorkflow(String str, String str2, String str3, ArrayList arrayList, ArrayList arrayList2, boolean z, boolean z2, int i, int i2) {
        // Each mask bit selects one default. For example, mask 6 (bits 2 and 4) gives name "New
        // Workflow" and color "#22C55E" and keeps the other arguments. Bits 32, 64 and 128 default
        // editableData to true, isBuiltIn to false and displayOrder to 0.
        this((i2 & 1) != 0 ? "" : str, (i2 & 2) != 0 ? "New Workflow" : str2, (i2 & 4) != 0 ? "#22C55E" : str3, (i2 & 8) != 0 ? new ArrayList() : arrayList, (i2 & 16) != 0 ? new ArrayList() : arrayList2, (i2 & 32) != 0 ? true : z, (i2 & 64) != 0 ? false : z2, (i2 & 128) == 0 ? i : 0);
    }

    /**
     * Steps and header fields are written as arrays in list order. Enum values are written by
     * name(), so renaming a constant changes the exported text. Every list element must be a
     * WorkflowStep or a HeaderField, otherwise the loop throws ClassCastException.
     */
    public final JSONObject toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("id", this.id);
            jSONObject.put("name", this.name);
            jSONObject.put("buttonColor", this.buttonColor);
            jSONObject.put("editableData", this.editableData);
            jSONObject.put("isBuiltIn", this.isBuiltIn);
            jSONObject.put("displayOrder", this.displayOrder);
            JSONArray jSONArray = new JSONArray();
            for (WorkflowStep workflowStep : (List<WorkflowStep>) this.steps) {
                // A null step fails here with NullPointerException before any of its fields are
                // read.
                workflowStep.getClass();
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("type", workflowStep.type.name());
                jSONObject2.put("label", workflowStep.label);
                jSONObject2.put("maxChars", workflowStep.maxChars);
                jSONObject2.put("required", workflowStep.required);
                jSONArray.put(jSONObject2);
            }
            jSONObject.put("steps", jSONArray);
            JSONArray jSONArray2 = new JSONArray();
            for (HeaderField headerField : (List<HeaderField>) this.headerFields) {
                // A null header field fails here with NullPointerException.
                headerField.getClass();
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put("label", headerField.label);
                jSONObject3.put("source", headerField.source.name());
                jSONObject3.put("fixedValue", headerField.fixedValue);
                jSONArray2.put(jSONObject3);
            }
            jSONObject.put("headerFields", jSONArray2);
            return jSONObject;
        } catch (Throwable th) {
            // Any Throwable is rethrown unchanged. The RuntimeException return type only lets this
            // throw statement compile.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanWorkflow)) {
            return false;
        }
        ScanWorkflow scanWorkflow = (ScanWorkflow) obj;
        if (!Intrinsics.areEqual(this.id, scanWorkflow.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, scanWorkflow.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buttonColor, scanWorkflow.buttonColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.steps, scanWorkflow.steps)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.headerFields, scanWorkflow.headerFields)) {
            return false;
        }
        if (this.editableData != scanWorkflow.editableData) {
            return false;
        }
        if (this.isBuiltIn != scanWorkflow.isBuiltIn) {
            return false;
        }
        return this.displayOrder == scanWorkflow.displayOrder;
    }

    @Override
    public final int hashCode() {
        // This must mix in every field that equals compares, or equal workflows could hash
        // differently.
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
        throw (T) thrown;
    }
}
