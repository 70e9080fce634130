/*
 * Runs a scan session for the workflow named by the intent's workflowId. It first resolves the
 * header fields, prompting for those that need an answer, and then walks the steps in order. Each
 * accepted value goes into stepValues until the last step turns them into a ScanRecord, and the
 * cycle then usually restarts at step 0. Typed values and camera results both pass through
 * processScan, and a scanner broadcast receiver is registered only between onResume and onPause. A
 * resumeFile extra reloads an earlier session file and keeps its metadata lines, and saveSession
 * rewrites the whole CSV each time and stores its path per workflow.
 */
package com.nornenor.endpointliteplus.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.AppState;
import app.device.UiHelper;
import app.export.AppSettings;
import app.export.HeaderField;
import app.export.HeaderFieldSource;
import app.export.ScanRecord;
import app.export.ScanWorkflow;
import app.export.WorkflowStep;
import app.export.WorkflowStepType;
import app.scan.ui.ScanRecordAdapter;
import app.scan.ui.VerifyResult;
import app.scan.ui.VerifyResultAdapter;
import app.storage.FileUtils;
import app.ui.BarcodeScanReceiver;
import app.ui.EditConfirmListener;
import app.ui.LineParserTask;
import app.ui.StockTakeClickListener;
import app.ui.StockTakeDialogListener;
import app.ui.StockTakeEditorActionListener;
import app.ui.StockTakeKeyListener;
import app.workflow.WorkflowFactory;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.nornenor.endpointliteplus.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Ref;

/**
 * Runs one workflow: header prompts, then the workflow's steps for each record, and saves the
 * session CSV that the data viewer, the report and the dashboard read.
 */
public final class StockTakeActivity extends AppCompatActivity {
    /**
     * Set to the first saved or built-in workflow whose id matches; when none matches, onCreate
     * finishes the activity.
     */
    public ScanWorkflow workflow;
    public EditText etInput;
    public TextView promptView;
    /**
     * Shared with ScanRecordAdapter, so each add is followed by a notify call on adapter.
     */
    public final ArrayList<ScanRecord> records = new ArrayList<>();
    /**
     * One column name per step, at that step's index; it also labels the prompt and keys
     * stepValues.
     */
    public final ArrayList<String> headers = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public VerifyResultAdapter verifyAdapter;
    public boolean verifyMode;
    /**
     * The last VERIFY_REF_SCAN value. Each VERIFY_CHECK_SCAN compares against it with an exact,
     * case-sensitive equals.
     */
    public String referenceValue = "";
    /**
     * Running count of check scans in this session, used to number the verify results.
     */
    public int checkCount;
    /**
     * Values of the record being built, keyed by step header in step order.
     */
    public final LinkedHashMap<String, String> stepValues = new LinkedHashMap<>();
    /**
     * Set when a record is added and cleared by a successful save; while it is true, confirmExit
     * asks before leaving.
     */
    public boolean unsaved;
    /**
     * Null until the first save creates it, unless a file is resumed; later saves overwrite this
     * same file.
     */
    public File sessionFile;

    private TextView statusView, totalsView;
    private RecyclerView recordList, verifyList;
    private BarcodeScanReceiver receiver;
    /**
     * Index of the step that processScan validates against.
     */
    private int currentStep;
    private boolean autoAllowed; // false when every step is AUTO_X1: they then wait for input
    /**
     * Fixed when the activity object is created, and written into the Session metadata line.
     */
    private final String sessionStart = stamp("yyyy-MM-dd HH:mm:ss");
    private List<HeaderField> resolved = new ArrayList<>(); // answered header fields (new session)
    private List<String> keptMeta; // a resumed file's metadata lines, written back unchanged

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_take);
        etInput = findViewById(R.id.etInput);
        promptView = findViewById(R.id.tvStepPrompt);
        statusView = findViewById(R.id.tvStatus);
        totalsView = findViewById(R.id.tvTotals);
        recordList = findViewById(R.id.rvRecords);
        verifyList = findViewById(R.id.rvVerifyResults);

        String id = getIntent().getStringExtra("workflowId");
        List<ScanWorkflow> all = new ArrayList<>(FileUtils.loadWorkflows(this));
        all.addAll(WorkflowFactory.builtInWorkflows());
        for (ScanWorkflow w : all) {
            // Only the first match is kept, and saved workflows come before built-ins, so a saved
            // workflow wins over a built-in with the same id.
            if (workflow == null && w.id.equals(id)) workflow = w;
        }
        if (workflow == null) {
            Toast.makeText(this, "Workflow not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvWorkflowName)).setText(workflow.name);

        for (int i = 0; i < workflow.steps.size(); i++) {
            WorkflowStep step = step(i);
            // A blank label becomes Step_ plus the 1-based index; for example, the third step
            // becomes Step_3.
            headers.add(step.label == null || step.label.trim().isEmpty() ? "Step_" + (i + 1) : step.label);
            if (step.type == WorkflowStepType.VERIFY_REF_SCAN || step.type == WorkflowStepType.VERIFY_CHECK_SCAN) verifyMode = true;
            // One step that is not AUTO_X1 is enough to let the AUTO_X1 steps fill themselves in.
            if (step.type != WorkflowStepType.AUTO_X1) autoAllowed = true;
        }

        int fontSize = AppState.settings.scanPromptFontSize;
        // Record and verify rows scale with the prompt size against a base of 20; for example,
        // size 30 gives 1.5.
        float scale = fontSize / 20f;
        promptView.setTextSize(fontSize);
        adapter = new ScanRecordAdapter(records, headers, scale);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(adapter);
        verifyAdapter = new VerifyResultAdapter(scale);
        verifyList.setLayoutManager(new LinearLayoutManager(this));
        verifyList.setAdapter(verifyAdapter);
        verifyList.setVisibility(verifyMode ? View.VISIBLE : View.GONE);
        View newReference = findViewById(R.id.btnNewReference);
        newReference.setVisibility(verifyMode ? View.VISIBLE : View.GONE);
        newReference.setOnClickListener(v -> new AlertDialog.Builder(this, R.style.Theme_EndPointLitePlus_Dialog)
                .setTitle("New Reference?").setMessage("Scan a new reference barcode to verify against.")
                .setPositiveButton("New Reference", new StockTakeDialogListener(this, 1)).setNegativeButton("Cancel", null).show());

        etInput.setOnEditorActionListener(new StockTakeEditorActionListener(this));
        etInput.setOnKeyListener(new StockTakeKeyListener(this));
        int[] buttons = {R.id.btnSubmit, R.id.btnClearAll, R.id.btnSave, R.id.btnShare, R.id.btnViewData, R.id.btnExit, R.id.btnCamera};
        for (int n = 0; n < buttons.length; n++) {
            // Each button's index in this array is passed as the listener's mode, so reordering
            // the array changes what every button does.
            findViewById(buttons[n]).setOnClickListener(new StockTakeClickListener(this, n));
        }

        String resumePath = getIntent().getStringExtra("resumeFile");
        File resume = resumePath == null ? null : new File(resumePath);
        // A resumeFile extra that points at an existing file reloads that session and skips header
        // prompting.
        if (resume != null && resume.exists()) {
            sessionFile = resume;
            keptMeta = new ArrayList<>();
            Ref.BooleanRef inData = new Ref.BooleanRef();
            LineParserTask task = new LineParserTask(3, inData, this);
            for (String line : FilesKt.readLines(resume, StandardCharsets.UTF_8)) {
                // Lines met while inData is still false are kept as metadata, except one
                // containing "User Name" in quotes, since saveSession writes its own column row.
                // Every line, kept or not, goes to the LineParserTask, which shares inData.
                if (!inData.element && !line.contains("\"User Name\"")) keptMeta.add(line);
                task.invoke(line);
            }
            adapter.notifyDataSetChanged();
            updateTotals();
            showStep(0);
            return;
        }

        AppSettings settings = AppState.settings;
        List<HeaderField> answers = new ArrayList<>();
        for (Object item : workflow.headerFields) {
            HeaderField field = (HeaderField) item;
            // Auto sources are filled now from settings or the clock. Every other source starts
            // from its fixed value, and a null becomes an empty string.
            String value = switch (field.source) {
                case AUTO_USER_NAME -> settings.userName;
                case AUTO_USER_ID -> settings.userId;
                case AUTO_TERMINAL -> settings.terminalNumber;
                case AUTO_DATE -> stamp("yyyy-MM-dd");
                case AUTO_TIME -> stamp("HH:mm:ss");
                default -> field.fixedValue;
            };
            answers.add(new HeaderField(field.label, field.source, value == null ? "" : value));
        }
        promptHeader(answers, this, 0);
    }

    /** Asks, one dialog at a time, for the header fields that need an answer, from index on. */
    public static void promptHeader(List<HeaderField> resolved, StockTakeActivity activity, int index) {
        for (int i = index; i < resolved.size(); i++) {
            HeaderField field = resolved.get(i);
            // Only prompt and scan fields open a dialog; all others are skipped.
            if (field.source == HeaderFieldSource.PROMPT_EACH_TIME || field.source == HeaderFieldSource.SCAN) {
                EditText input = new EditText(activity);
                input.setSingleLine(true);
                input.setText(field.fixedValue);
                // Only one dialog is shown at a time. The loop stops after it, and
                // EditConfirmListener receives the field, the input, the index i and the list;
                // steps start only once no such field remains.
                new AlertDialog.Builder(activity, R.style.Theme_EndPointLitePlus_Dialog).setTitle(field.label).setView(input)
                        .setCancelable(false).setPositiveButton("OK", new EditConfirmListener(field, input, i, resolved, activity)).show();
                return;
            }
        }
        activity.resolved = resolved;
        activity.showStep(0);
    }

    public void showStep(int i) {
        if (workflow == null || workflow.steps.isEmpty()) return;
        // An out-of-range index falls back to the first step.
        if (i < 0 || i >= workflow.steps.size()) i = 0;
        currentStep = i;
        WorkflowStep step = step(i);
        promptView.setText(headers.get(i));
        // Numeric steps get a signed number keyboard; all other steps get plain text.
        etInput.setInputType(step.type == WorkflowStepType.ENTER_NUMERIC
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED : InputType.TYPE_CLASS_TEXT);
        // A maxChars of 0 or less removes the length limit.
        etInput.setFilters(step.maxChars > 0 ? new InputFilter[]{new InputFilter.LengthFilter(step.maxChars)} : new InputFilter[0]);
        // Accepts 1 at once. Without the autoAllowed check, a workflow made only of AUTO_X1 steps
        // would loop without end, because finishing a record calls showStep(0), which would accept
        // again.
        if (step.type == WorkflowStepType.AUTO_X1 && autoAllowed) accept(i, "1");
    }

    public void submitInput() {
        // Typed input is trimmed here, while handleInput passes its value unchanged.
        processScan(etInput.getText().toString().trim());
    }

    public void handleInput(String value) {
        processScan(value);
    }

    public void processScan(String value) {
        if (workflow == null || workflow.steps.isEmpty()) return;
        int i = currentStep;
        WorkflowStep step = step(i);
        String error = null;
        // An empty value is rejected only for required steps; otherwise it is accepted as it is.
        if (value.trim().isEmpty()) {
            if (step.required) error = headers.get(i) + " is required";
        } else if (step.maxChars > 0 && value.length() > step.maxChars) {
            error = "At most " + step.maxChars + " characters";
        } else if (step.type == WorkflowStepType.ENTER_NUMERIC && !value.trim().matches("[-+]?\\d{1,9}")) {
            error = "Enter a whole number";
        } else if (step.type == WorkflowStepType.ENTER_ALPHANUMERIC && !value.matches("[\\p{L}\\p{N}]+")) {
            error = "Letters and digits only";
        }
        if (error != null) {
            showStatus(error, true);
            return;
        }
        // The field is cleared only after every check passes, so a rejected entry stays for
        // correction.
        etInput.setText("");
        etInput.requestFocus();
        accept(i, value);
    }

    /** Stores the value of step i, then shows the next step or completes the record. */
    private void accept(int i, String value) {
        WorkflowStep step = step(i);
        String message = null;
        boolean mismatch = false;
        if (step.type == WorkflowStepType.VERIFY_REF_SCAN) {
            referenceValue = value;
            message = "Reference: " + value;
        } else if (step.type == WorkflowStepType.VERIFY_CHECK_SCAN) {
            checkCount++;
            boolean matched = value.equals(referenceValue);
            verifyAdapter.results.add(new VerifyResult(value, matched, checkCount));
            verifyAdapter.notifyItemInserted(verifyAdapter.results.size() - 1);
            verifyList.scrollToPosition(verifyAdapter.results.size() - 1);
            mismatch = !matched;
            message = "#" + checkCount + (matched ? " MATCH: " : " NO MATCH: ") + value;
        }
        // Keyed by header, so two steps with the same label share one entry and the later value
        // wins.
        stepValues.put(headers.get(i), value);
        if (i + 1 < workflow.steps.size()) {
            // Before the last step, only verify steps give feedback.
            if (message != null) feedback(message, mismatch);
            showStep(i + 1);
            return;
        }
        // A copy of stepValues is stored because the map is cleared or trimmed right after.
        records.add(new ScanRecord(new LinkedHashMap<>(stepValues), AppState.settings.userName, AppState.settings.userId, stamp("yyyy-MM-dd"), stamp("HH:mm:ss")));
        adapter.notifyItemInserted(records.size() - 1);
        recordList.scrollToPosition(records.size() - 1);
        unsaved = true;
        updateTotals();
        // A mismatch is reported as an error, which plays the error sound instead of the ok sound.
        feedback(message != null ? message : "Recorded: " + records.get(records.size() - 1).getBarcode(), mismatch);
        UiHelper.vibrate(this);
        // builtin_verify_1_n keeps checking against the same reference until a new one is asked for.
        if (step.type == WorkflowStepType.VERIFY_CHECK_SCAN && "builtin_verify_1_n".equals(workflow.id)) {
            // Only the check value is dropped, so the reference and the earlier step values carry
            // into the next record.
            stepValues.remove(headers.get(i));
            showStep(i);
        } else {
            stepValues.clear();
            // Every other workflow starts the next record at step 0 with an empty map.
            showStep(0);
        }
    }

    public void showStatus(String msg, boolean isError) {
        statusView.setText(msg);
        // Red for errors and green otherwise; errors also play the error sound.
        statusView.setTextColor(Color.parseColor(isError ? "#EF4444" : "#22C55E"));
        if (isError) playSound(UiHelper.soundNgId);
    }

    public void updateTotals() {
        int total = 0;
        // Sums each record's total rather than counting records.
        for (ScanRecord record : records) total += record.getTotal();
        totalsView.setText("Records: " + records.size() + "   Total: " + total);
    }

    public void saveSession() {
        try {
            // The file is named once per session, from the workflow id and the yyyyMMdd_HHmmss
            // time of the first save.
            if (sessionFile == null) {
                File dir = new File(getExternalFilesDir(null), "AcmeScanLitePlus/Sessions");
                dir.mkdirs();
                sessionFile = new File(dir, workflow.id + "_" + stamp("yyyyMMdd_HHmmss") + ".csv");
            }
            // A resumed session writes back its kept metadata, while a new one builds it from
            // settings and header answers.
            List<String> lines = new ArrayList<>(keptMeta != null ? keptMeta : metadataLines());
            List<String> columns = new ArrayList<>(headers);
            // Four fixed columns follow the step columns, and each row from toCsvRow(headers) must
            // follow the same order.
            columns.addAll(Arrays.asList("User Name", "User ID", "Date", "Time"));
            columns.replaceAll(ScanRecord::quote);
            lines.add(String.join(",", columns));
            for (ScanRecord record : records) lines.add(record.toCsvRow(headers));
            // FileOutputStream truncates the file, so every save rewrites the whole session rather
            // than appending to it.
            try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(sessionFile), StandardCharsets.UTF_8))) {
                for (String line : lines) {
                    writer.write(line);
                    writer.newLine();
                }
            }
            // Remembers the latest file per workflow under lastFile_ plus the id.
            FileUtils.getPrefs(this).edit()
                    .putString("lastFile_" + workflow.id, sessionFile.getAbsolutePath()).apply();
            unsaved = false;
            showStatus("Saved " + records.size() + " record(s) to " + sessionFile.getName(), false);
        } catch (IOException e) {
            showStatus("Save error: " + e.getMessage(), true);
        }
    }

    public void confirmExit() {
        // With nothing unsaved, the activity exits without asking.
        if (!unsaved) {
            finish();
            return;
        }
        new AlertDialog.Builder(this, R.style.Theme_EndPointLitePlus_Dialog)
                .setTitle("Exit without saving?").setMessage("Records scanned since the last save will be lost.")
                .setPositiveButton("Exit", new StockTakeDialogListener(this, 0)).setNegativeButton("Cancel", null).show();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Escape and F1 lead to the same confirmation as back, and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_F1) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onBackPressed() {
        confirmExit();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new receiver is made on each resume and paired with the unregister in onPause, so
        // broadcasts are handled only while the activity is in the foreground.
        receiver = new BarcodeScanReceiver(this);
        IntentFilter filter = new IntentFilter("com.nornenor.endpointliteplus.SCAN");
        // Exported: the broadcasts come from the device's scanner service, another app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        else registerReceiver(receiver, filter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing the field after unregistering keeps a repeated call from unregistering again.
        if (receiver != null) unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A null result means the request did not come from the barcode scanner integration, so
        // the superclass handles it. Null contents mean the scan was cancelled, and nothing
        // happens.
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (result.getContents() != null) {
            handleInput(result.getContents());
        }
    }

    private WorkflowStep step(int i) {
        return (WorkflowStep) workflow.steps.get(i);
    }

    private List<String> metadataLines() {
        AppSettings settings = AppState.settings;
        List<String> lines = new ArrayList<>(Arrays.asList("Workflow: " + workflow.name, "Workflow ID: " + workflow.id,
                "Terminal: " + settings.terminalNumber, "User: " + settings.userName + " (" + settings.userId + ")", "Session: " + sessionStart));
        for (HeaderField field : resolved) lines.add(field.label + ": " + field.fixedValue);
        // The Editable line is written only for workflows whose data is marked not editable.
        if (!workflow.editableData) lines.add("Editable: false");
        // Each metadata line is quoted in the same way as a CSV field.
        lines.replaceAll(ScanRecord::quote);
        return lines;
    }

    /** Shows the message; a success also plays the ok sound (an error plays the error sound). */
    private void feedback(String message, boolean isError) {
        showStatus(message, isError);
        // Errors already got the error sound in showStatus.
        if (!isError) playSound(UiHelper.soundOkId);
    }

    private static void playSound(int soundId) {
        try {
            // A missing pool is skipped and any playback failure is ignored, so a sound problem
            // never stops a scan. The sound plays at full volume on both channels, with priority
            // 1, no loop and normal rate.
            if (UiHelper.soundPool != null) UiHelper.soundPool.play(soundId, 1, 1, 1, 0, 1f);
        } catch (Exception ignored) {}
    }

    private static String stamp(String pattern) {
        // Locale.US keeps the digits and separators the same whatever the device language.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
