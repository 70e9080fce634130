/*
 * Immutable description of one workflow step: its type, label, character limit and whether it is
 * required. ScanWorkflow.toJson exports these four public fields, and equals and hashCode cover
 * all four.
 */
package app.export;

import kotlin.jvm.internal.Intrinsics;

public final class WorkflowStep {
    public final WorkflowStepType type;
    public final String label;
    public final int maxChars;
    public final boolean required;

    public WorkflowStep(WorkflowStepType type, String label, int maxChars, boolean required) {
        // Only type and label are reference values; each throws on null.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(label, "label");
        this.type = type;
        this.label = label;
        this.maxChars = maxChars;
        this.required = required;
    }

    // Each set bit of the mask replaces the matching argument with its default value.
    public WorkflowStep(WorkflowStepType type, String label, int maxChars, int defaultsMask) {
        // This overload takes no required argument: required is true exactly when bit 8 is set.
        // For example, mask 9 gives type SCAN_BARCODE and required true, and keeps the passed
        // label and maxChars.
        this((defaultsMask & 1) != 0 ? WorkflowStepType.SCAN_BARCODE : type, (defaultsMask & 2) != 0 ? "" : label, (defaultsMask & 4) != 0 ? 0 : maxChars, (defaultsMask & 8) != 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorkflowStep)) {
            return false;
        }
        WorkflowStep that = (WorkflowStep) other;
        // Identity comparison works because enum constants are singletons.
        if (this.type != that.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, that.label)) {
            return false;
        }
        if (this.maxChars != that.maxChars) {
            return false;
        }
        return this.required == that.required;
    }

    @Override
    public final int hashCode() {
        // Combines type, label, maxChars and required with multiplier 31, matching the fields
        // equals compares.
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
