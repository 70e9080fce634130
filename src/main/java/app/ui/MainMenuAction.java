/*
 * Runs one main-menu entry chosen by the action code given at construction. Code 0 shows the exit
 * dialog, 1 opens settings, 2 and 3 start the programming and default-workflow screens, and any
 * other code starts the first built-in scan workflow. For that workflow it looks for a saved
 * session file recorded in preferences. If one exists, it counts the file's data lines and asks
 * whether to resume or start anew; otherwise it launches the stock-take screen directly. Every
 * branch returns Unit, so the class serves as a Kotlin no-argument callback.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import app.export.ScanWorkflow;
import app.workflow.WorkflowFactory;

import com.nornenor.endpointliteplus.R;
import com.nornenor.endpointliteplus.activities.DefaultWorkflowsActivity;
import com.nornenor.endpointliteplus.activities.MainActivity;
import com.nornenor.endpointliteplus.activities.ProgrammingActivity;
import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class MainMenuAction implements Function0 {
    public final int action;
    public final MainActivity activity;

    public MainMenuAction(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int action = this.action;
        MainActivity mainActivity = this.activity;
        switch (action) {
            case 0: {
                mainActivity.showExitDialog();
                return unit;
            }
            case 1: {
                mainActivity.openSettings();
                return unit;
            }
            case 2: {
                mainActivity.getClass();
                mainActivity.startActivity(new Intent(mainActivity, ProgrammingActivity.class));
                return unit;
            }
            case 3: {
                mainActivity.getClass();
                mainActivity.startActivity(new Intent(mainActivity, DefaultWorkflowsActivity.class));
                return unit;
            }
            default: {
                mainActivity.getClass();
                // Only the first built-in workflow is offered here; first throws if the list is
                // empty.
                ScanWorkflow scanWorkflow = (ScanWorkflow) CollectionsKt.first(WorkflowFactory.builtInWorkflows());
                String workflowId = scanWorkflow.id;
                Intrinsics.checkNotNullParameter(workflowId, "workflowId");
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("endpoint_lite_plus_config", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                // The path is stored per workflow under "lastFile_" plus its id; a path whose file
                // no longer exists is treated as no saved session.
                String storedPath = sharedPreferences.getString("lastFile_" + workflowId, null);
                String savedPath = (storedPath == null || !new File(storedPath).exists()) ? null : storedPath;
                if (savedPath != null) {
                    File file = new File(savedPath);
                    int dataLines = 0;
                    try {
                        List<String> lines = FilesKt.readLines(file, Charsets.UTF_8);
                        if (!lines.isEmpty()) {
                            dataLines = 0;
                            // Counts the non-blank lines that don't start with "Workflow
                            for (String line : lines) {
                                // Example: a file with a header starting "Workflow, one blank line
                                // and three records gives 3. The negative check catches an int
                                // overflow, which the catch below turns into 0.
                                if (!StringsKt.isBlank(line) && !StringsKt.startsWith(line, "\"Workflow", false) && (dataLines = dataLines + 1) < 0) {
                                    throw new ArithmeticException("Count overflow has happened.");
                                }
                            }
                        }
                    } catch (Exception unused) {
                        dataLines = 0;
                    }
                    // Resume and New Session hand the workflow to their listeners; Cancel has no
                    // listener and only closes the dialog.
                    new AlertDialog.Builder(mainActivity, R.style.Theme_EndPointLitePlus_Dialog).setTitle(scanWorkflow.name).setMessage("A saved session exists:\n" + file.getName() + "\n" + dataLines + " data lines\n\nResume or start new?").setPositiveButton("Resume", new ResumeWorkflowClickListener(mainActivity, scanWorkflow, savedPath, 0)).setNegativeButton("New Session", new ClearWorkflowClickListener(mainActivity, scanWorkflow, 0)).setNeutralButton("Cancel", null).show();
                } else {
                    // Without a saved session, the workflow id is the only extra passed to the
                    // stock-take screen.
                    Intent intent = new Intent(mainActivity, StockTakeActivity.class);
                    intent.putExtra("workflowId", scanWorkflow.id);
                    mainActivity.startActivity(intent);
                }
                return unit;
            }
        }
    }
}
