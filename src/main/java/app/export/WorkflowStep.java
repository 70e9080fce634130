package app.export;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value type whose equals and hashCode cover all four fields. toJson writes it with type by name.
 */
public final class WorkflowStep {
    public final WorkflowStepType type;
    public final String label;
    public final int maxChars;
    public final boolean required;

    public WorkflowStep(WorkflowStepType workflowStepType, String str, int i, boolean z) {
        WorkflowStepType workflowStepType2 = workflowStepType;
        Intrinsics.checkNotNullParameter(workflowStepType2, "type");
        Intrinsics.checkNotNullParameter(str, "label");
        this.type = workflowStepType2;
        this.label = str;
        this.maxChars = i;
        this.required = z;
    }

    // Each set bit of the mask replaces the matching argument with its default value.
    public WorkflowStep(WorkflowStepType workflowStepType, String str, int i, int i2) {
        // Unlike the other bits, bit 8 is the value itself. This overload takes no boolean, so
        // required is true exactly when bit 8 is set. For example, mask 5 gives type SCAN_BARCODE
        // and maxChars 0, keeps the label, and leaves required false.
        this((i2 & 1) != 0 ? WorkflowStepType.SCAN_BARCODE : workflowStepType, (i2 & 2) != 0 ? "" : str, (i2 & 4) != 0 ? 0 : i, (i2 & 8) != 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorkflowStep)) {
            return false;
        }
        WorkflowStep workflowStep = (WorkflowStep) obj;
        if (this.type != workflowStep.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, workflowStep.label)) {
            return false;
        }
        if (this.maxChars != workflowStep.maxChars) {
            return false;
        }
        return this.required == workflowStep.required;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.required) + ((Integer.hashCode(this.maxChars) + (this.type.hashCode() * 31 + this.label.hashCode()) * 31) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WorkflowStep(type=");
        sb.append(this.type);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", maxChars=");
        sb.append(this.maxChars);
        sb.append(", required=");
        sb.append(this.required);
        sb.append(")");
        return sb.toString();
    }
}
