/*
 * Kinds of workflow step, exported by constant name in ScanWorkflow.toJson.
 */
package app.export;

public enum WorkflowStepType {
    SCAN_BARCODE,
    SCAN_LOCATION,
    AUTO_X1,
    ENTER_TEXT,
    ENTER_NUMERIC,
    ENTER_ALPHANUMERIC,
    ENTER_CUSTOM,
    VERIFY_REF_SCAN,
    VERIFY_CHECK_SCAN
}
