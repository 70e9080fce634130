/*
 * Immutable summary of a restore: a workflow count plus saved-at, terminal and file path strings,
 * with value equality over all four fields.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

public final class RestoreResult {
    public final int workflowCount;
    public final String savedAt;
    public final String terminal;
    public final String filePath;

    /**
     * Note the argument order: the three strings come first and workflowCount comes last, unlike
     * the field order.
     */
    public RestoreResult(String savedAt, String terminal, String filePath,
                         int workflowCount) {
        this.workflowCount = workflowCount;
        this.savedAt = savedAt;
        this.terminal = terminal;
        this.filePath = filePath;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RestoreResult)) return false;
        RestoreResult other = (RestoreResult) o;
        // The strings are compared with Intrinsics.areEqual, which treats two nulls as equal.
        return workflowCount == other.workflowCount
                && Intrinsics.areEqual(savedAt, other.savedAt)
                && Intrinsics.areEqual(terminal, other.terminal)
                && Intrinsics.areEqual(filePath, other.filePath);
    }

    @Override
    public final int hashCode() {
        // Starts with the count and folds in each string with the usual 31 multiplier, in the same
        // field order that equals checks.
        int result = Integer.hashCode(workflowCount);
        result = 31 * result + savedAt.hashCode();
        result = 31 * result + terminal.hashCode();
        result = 31 * result + filePath.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "RestoreResult("
                + "workflowCount=" + workflowCount + ", "
                + "savedAt=" + savedAt + ", "
                + "terminal=" + terminal + ", "
                + "filePath=" + filePath
                + ")";
    }
}
