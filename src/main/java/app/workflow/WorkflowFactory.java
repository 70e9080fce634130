/*
 * Builds scan-workflow and settings objects, and also creates Java cryptography engines through
 * Tink's EngineWrapper interface. The only instance state is kind, which a constructor sets and
 * getInstance reads on every call to choose which engine class to create. The static methods stand
 * alone and share no state. One returns the fixed built-in workflows, two turn JSON objects into
 * AppSettings and ScanWorkflow values with defaults for absent keys, and the rest are index checks
 * and an array growth rule.
 */
package app.workflow;

import app.export.AppSettings;
import app.export.HeaderField;
import app.export.HeaderFieldSource;
import app.export.ScanWorkflow;
import app.export.WorkflowStep;
import app.export.WorkflowStepType;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;

import com.google.crypto.tink.subtle.EngineWrapper;

/**
 * Instances differ only in kind, so two factories with the same kind return the same engine type
 * for the same algorithm and provider.
 */
public final class WorkflowFactory implements EngineWrapper {
    /**
     * Public and mutable, and read afresh by each getInstance call, so changing it after
     * construction changes what later calls create. Only 10 to 15 select a specific engine; every
     * other value yields a Signature.
     */
    public int kind;

    /**
     * Stores kind as given, with no fallback, so new WorkflowFactory(10) creates Cipher engines.
     */
    public WorkflowFactory(int kind) {
        this.kind = kind;
    }

    // Kinds other than 2, 3, 4 and 17..29 fall back to 1.
    public WorkflowFactory(int kind, int ignored) {
        // This first assignment is overwritten on every branch below. Because 10 to 15 are not
        // among the kept values, this constructor never selects a specific engine: new
        // WorkflowFactory(10, 0) ends with kind 1 and so produces a Signature.
        this.kind = kind;
        if (kind == 2) {
            this.kind = 2;
        } else if (kind != 3) {
            if (kind != 4) {
                // Each case returns at once, so nothing after the outer if-else runs for these
                // kinds.
                switch (kind) {
                    case 17:
                        this.kind = 17;
                        return;
                    case 18:
                        this.kind = 18;
                        return;
                    case 19:
                        this.kind = 19;
                        return;
                    case 20:
                        this.kind = 20;
                        return;
                    case 21:
                        this.kind = 21;
                        return;
                    case 22:
                        this.kind = 22;
                        return;
                    case 23:
                        this.kind = 23;
                        return;
                    case 24:
                        this.kind = 24;
                        return;
                    case 25:
                        this.kind = 25;
                        return;
                    case 26:
                        this.kind = 26;
                        return;
                    case 27:
                        this.kind = 27;
                        return;
                    case 28:
                        this.kind = 28;
                        return;
                    case 29:
                        this.kind = 29;
                        return;
                    default:
                        this.kind = 1;
                        return;
                }
            } else {
                this.kind = 4;
            }
        } else {
            this.kind = 3;
        }
    }

    /**
     * Kind 5 is not one of the cases in getInstance, so instances built this way create a Signature.
     */
    public WorkflowFactory() {
        this(5);
    }

    /**
     * Returns seven workflows whose ids all start with builtin_. Their order values run 0 to 6 in
     * list order, and each names its steps joined by an arrow character. The two verify workflows
     * differ only in id, colour, name and the label of the second step. Step lists are built with
     * arrayListOf, so callers can change a workflow's steps.
     */
    public static List<ScanWorkflow> builtInWorkflows() {
        return CollectionsKt.listOf(new ScanWorkflow[]{
                new ScanWorkflow("builtin_barcode_auto", "Barcode \u2192 +1 Auto", "#16A34A", CollectionsKt.arrayListOf(new WorkflowStep[]{new WorkflowStep(WorkflowStepType.SCAN_BARCODE, "Barcode", 0, 12), new WorkflowStep(WorkflowStepType.AUTO_X1, "", 0, 12)}), null, false, true, 0, 48),
                new ScanWorkflow("builtin_barcode_confirm", "Barcode \u2192 Confirm", "#0891B2", CollectionsKt.arrayListOf(new WorkflowStep[]{new WorkflowStep(WorkflowStepType.SCAN_BARCODE, "Barcode", 0, 12), new WorkflowStep(WorkflowStepType.ENTER_NUMERIC, "Confirm Qty", 0, 12)}), null, false, true, 1, 48),
                new ScanWorkflow("builtin_barcode_qty", "Barcode \u2192 Qty", "#2563EB", CollectionsKt.arrayListOf(new WorkflowStep[]{new WorkflowStep(WorkflowStepType.SCAN_BARCODE, "Barcode", 0, 12), new WorkflowStep(WorkflowStepType.ENTER_NUMERIC, "Quantity", 0, 12)}), null, false, true, 2, 48),
                new ScanWorkflow("builtin_barcode_qty_loc", "Barcode \u2192 Qty \u2192 Location", "#7C3AED", CollectionsKt.arrayListOf(new WorkflowStep[]{new WorkflowStep(WorkflowStepType.SCAN_BARCODE, "Barcode", 0, 12), new WorkflowStep(WorkflowStepType.ENTER_NUMERIC, "Quantity", 0, 12), new WorkflowStep(WorkflowStepType.SCAN_LOCATION, "Location", 0, 12)}), null, false, true, 3, 48),
                new ScanWorkflow("builtin_loc_barcode_qty", "Location \u2192 Barcode \u2192 Qty", "#DC2626", CollectionsKt.arrayListOf(new WorkflowStep[]{new WorkflowStep(WorkflowStepType.SCAN_LOCATION, "Location", 0, 12), new WorkflowStep(WorkflowStepType.SCAN_BARCODE, "Barcode", 0, 12), new WorkflowStep(WorkflowStepType.ENTER_NUMERIC, "Quantity", 0, 12)}), null, false, true, 4, 48),
                new ScanWorkflow("builtin_verify_1_1", "Verify Scan 1\u20111", "#0E7490", CollectionsKt.arrayListOf(new WorkflowStep[]{new WorkflowStep(WorkflowStepType.VERIFY_REF_SCAN, "Reference Barcode", 0, 12), new WorkflowStep(WorkflowStepType.VERIFY_CHECK_SCAN, "Verify Barcode", 0, 12)}), null, false, true, 5, 48),
                new ScanWorkflow("builtin_verify_1_n", "Verify Scan 1\u2011N", "#7E22CE", CollectionsKt.arrayListOf(new WorkflowStep[]{new WorkflowStep(WorkflowStepType.VERIFY_REF_SCAN, "Reference Barcode", 0, 12), new WorkflowStep(WorkflowStepType.VERIFY_CHECK_SCAN, "Verify Barcode (repeat)", 0, 12)}), null, false, true, 6, 48)});
    }

    /**
     * Valid indices are 0 to size - 1. With size 3, index 2 passes and index 3 throws. With size
     * 0, every index throws.
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    /**
     * Unlike checkElementIndex, index may equal size, which marks the slot just past the end. With
     * size 0, only index 0 passes.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    /**
     * Treats the range as half-open, so fromIndex equal to toIndex is an allowed empty range.
     * Bounds are checked before ordering, so fromIndex -1 with toIndex -2 throws
     * IndexOutOfBoundsException rather than IllegalArgumentException.
     */
    public static void checkRange(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        } else if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    /**
     * Every key is read with an opt method, so a missing key gives its default instead of an
     * exception. The argument order in the constructor call below must match the AppSettings
     * constructor exactly, because most fields are Strings and a swap would not fail to compile.
     */
    public static AppSettings settingsFromJson(JSONObject json) {
        String terminalNumber = json.optString("terminalNumber", "T001");
        String userName = json.optString("userName", "");
        String userId = json.optString("userId", "");
        String password = json.optString("password", "1234");
        String adminPassword = json.optString("adminPassword", "9999");
        String licenseKey = json.optString("licenseKey", "");
        String licenceApiUrl = json.optString("licenceApiUrl", "https://licensing.example/api/license");
        String shareMethod = json.optString("shareMethod", "LOCAL");
        String shareEmail = json.optString("shareEmail", "");
        String ftpHost = json.optString("ftpHost", "");
        // The port stays a String here, so any later numeric parsing and its failure handling
        // happen elsewhere.
        String ftpPort = json.optString("ftpPort", "21");
        String ftpUser = json.optString("ftpUser", "");
        String ftpPassword = json.optString("ftpPassword", "");
        String ftpPath = json.optString("ftpPath", "");
        String apiBaseUrl = json.optString("apiBaseUrl", "");
        String apiKey = json.optString("apiKey", "");
        String smbHost = json.optString("smbHost", "");
        String smbShare = json.optString("smbShare", "");
        String smbUser = json.optString("smbUser", "");
        String smbPassword = json.optString("smbPassword", "");
        String smbDomain = json.optString("smbDomain", "WORKGROUP");
        String smbSyncFolder = json.optString("smbSyncFolder", "WMS_Sync");
        String smbLookupFolder = json.optString("smbLookupFolder", "WMS_Lookup");
        boolean showSplashScreen = json.optBoolean("showSplashScreen", true);
        // optInt also falls back to 20 when the value is present but cannot be read as a number.
        int scanPromptFontSize = json.optInt("scanPromptFontSize", 20);
        return new AppSettings(terminalNumber, userName, userId, password, adminPassword, licenseKey, licenceApiUrl, shareMethod, shareEmail, ftpHost, ftpPort, ftpUser, ftpPassword, ftpPath, apiBaseUrl, apiKey, smbHost, smbShare, smbUser, smbPassword, smbDomain, smbSyncFolder, smbLookupFolder, showSplashScreen, scanPromptFontSize);
    }

    /**
     * Unlike settingsFromJson, this can throw. A step or header entry that is not an object, or an
     * unknown enum name, aborts the whole parse and yields no partial workflow.
     */
    public static ScanWorkflow workflowFromJson(JSONObject json) throws JSONException {
        List<WorkflowStep> steps = new ArrayList<>();
        // optJSONArray gives null when the key is missing or not an array, so the workflow then
        // has an empty step list.
        JSONArray stepsJson = json.optJSONArray("steps");
        if (stepsJson != null) {
            int length = stepsJson.length();
            int i = 0;
            while (i < length) {
                JSONObject stepJson = stepsJson.getJSONObject(i);
                i++;
                // Enum.valueOf is case-sensitive and throws IllegalArgumentException for unknown
                // names. This is not caught here, so "scan_barcode" fails, while a missing type
                // becomes SCAN_BARCODE.
                WorkflowStepType type = WorkflowStepType.valueOf(stepJson.optString("type", "SCAN_BARCODE"));
                String label = stepJson.optString("label", "");
                // Steps default to a maxChars of 0 and required true when those keys are absent.
                steps.add(new WorkflowStep(type, label, stepJson.optInt("maxChars", 0), stepJson.optBoolean("required", true)));
            }
        }
        List<HeaderField> headerFields = new ArrayList<>();
        JSONArray headerFieldsJson = json.optJSONArray("headerFields");
        if (headerFieldsJson != null) {
            int length2 = headerFieldsJson.length();
            for (int i = 0; i < length2; i++) {
                JSONObject fieldJson = headerFieldsJson.getJSONObject(i);
                String label = fieldJson.optString("label", "");
                // Same rule as for step types: a missing source becomes PROMPT_EACH_TIME, but an
                // unrecognised one throws.
                HeaderFieldSource source = HeaderFieldSource.valueOf(fieldJson.optString("source", "PROMPT_EACH_TIME"));
                String fixedValue = fieldJson.optString("fixedValue", "");
                headerFields.add(new HeaderField(label, source, fixedValue));
            }
        }
        // A missing id becomes the empty string, so several stored workflows without ids would
        // share the same id.
        String id = json.optString("id", "");
        String name = json.optString("name", "Workflow");
        String buttonColor = json.optString("buttonColor", "#22C55E");
        boolean editableData = json.optBoolean("editableData", true);
        // Defaults to false, so a stored workflow counts as built-in only when the JSON says so
        // explicitly.
        boolean isBuiltIn = json.optBoolean("isBuiltIn", false);
        int displayOrder = json.optInt("displayOrder", 0);
        return new ScanWorkflow(id, name, buttonColor, steps, headerFields, editableData, isBuiltIn, displayOrder);
    }

    // Grows by half, clamped to the largest safe array size.
    public static int newCapacity(int oldCapacity, int minCapacity) {
        // Compares by subtraction rather than with < or > so that a sum which wrapped past
        // Integer.MAX_VALUE still reaches the clamp. For example, oldCapacity = 10 gives 15, and minCapacity = 20
        // overrides that to 20. With oldCapacity = 2,000,000,000 and minCapacity = 2,000,000,001 the sum wraps
        // negative and the method returns 2147483639.
        int capacity = oldCapacity + (oldCapacity >> 1);
        if (capacity - minCapacity < 0) {
            capacity = minCapacity;
        }
        if (capacity - 2147483639 > 0) {
            // Only a minCapacity above the clamp can reach the largest int. For example,
            // minCapacity = Integer.MAX_VALUE returns Integer.MAX_VALUE, while any smaller demand
            // stops at 2147483639.
            return minCapacity > 2147483639 ? Integer.MAX_VALUE : 2147483639;
        }
        return capacity;
    }

    // Creates the JCA engine selected by kind, from the given provider when one is set.
    public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Each branch calls the static getInstance of one JCA class. A null provider uses the
        // platform's registered providers in preference order, while a non-null one restricts the
        // lookup to that provider.
        switch (this.kind) {
            case 10:
                if (provider == null) {
                    return Cipher.getInstance(algorithm);
                }
                return Cipher.getInstance(algorithm, provider);
            case 11:
                if (provider == null) {
                    return KeyAgreement.getInstance(algorithm);
                }
                return KeyAgreement.getInstance(algorithm, provider);
            case 12:
                if (provider == null) {
                    return KeyFactory.getInstance(algorithm);
                }
                return KeyFactory.getInstance(algorithm, provider);
            case 13:
                if (provider == null) {
                    return KeyPairGenerator.getInstance(algorithm);
                }
                return KeyPairGenerator.getInstance(algorithm, provider);
            case 14:
                if (provider == null) {
                    return Mac.getInstance(algorithm);
                }
                return Mac.getInstance(algorithm, provider);
            case 15:
                if (provider == null) {
                    return MessageDigest.getInstance(algorithm);
                }
                return MessageDigest.getInstance(algorithm, provider);
            // Kinds 1 to 4 and 17 to 29 from the two-argument constructor land here too, so they
            // also create Signature engines.
            default:
                if (provider == null) {
                    return Signature.getInstance(algorithm);
                }
                return Signature.getInstance(algorithm, provider);
        }
    }
}
