/*
 * One Function1 class that does one of five small jobs, chosen by the type given at construction,
 * with target holding what that job needs. Types 0 and 1 handle workflow buttons on
 * DefaultWorkflowsActivity and MainActivity. Each looks up the workflow's last saved file in
 * preferences and either offers to resume it or opens StockTakeActivity straight away. Type 2
 * renders one element for a collection's text form, type 3 appends a string to a list, and any
 * other type prefixes a string. Handlers return Unit.INSTANCE, meaning no result.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.nornenor.endpointliteplus.R;
import com.nornenor.endpointliteplus.activities.DefaultWorkflowsActivity;
import com.nornenor.endpointliteplus.activities.MainActivity;
import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import app.export.ScanWorkflow;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class WorkflowLauncher implements Function1 {
    public final int type;
    public final Object target;

    public WorkflowLauncher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public final Object invoke(Object arg) {
        switch (this.type) {
            case 0: {
                DefaultWorkflowsActivity activity = (DefaultWorkflowsActivity) this.target;
                ScanWorkflow wf = (ScanWorkflow) arg;
                Intrinsics.checkNotNullParameter(wf, "wf");
                activity.getClass();
                String workflowId = wf.id;
                Intrinsics.checkNotNullParameter(workflowId, "workflowId");
                SharedPreferences prefs = activity.getSharedPreferences("endpoint_lite_plus_config", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
                // The path is stored under "lastFile_" plus the workflow id, such as
                // "lastFile_inv1"; a path whose file no longer exists counts as no saved session.
                String savedPath = prefs.getString("lastFile_" + workflowId, (String) null);
                if (savedPath == null || !new File(savedPath).exists()) {
                    savedPath = null;
                }
                if (savedPath != null) {
                    File f = new File(savedPath);
                    int lineCount;
                    try {
                        List fileLines = FilesKt.readLines(f, Charsets.UTF_8);
                        lineCount = 0;
                        if (!fileLines.isEmpty()) {
                            Iterator iterator = fileLines.iterator();
                            while (iterator.hasNext()) {
                                String line = (String) iterator.next();
                                // Counts each non-blank line not starting with "\"Workflow", so
                                // the column header row counts too: lines "\"Workflow x\"",
                                // "\"Code\",\"Qty\"", "", "\"A1\",\"3\"" give 2. A read error, or
                                // the overflow throw, leaves the count at 0.
                                if (!StringsKt.isBlank(line) && !StringsKt.startsWith(line, "\"Workflow", false) && ++lineCount < 0)
                                    throw new ArithmeticException("Count overflow has happened.");
                            }
                        }
                    } catch (Exception e) {
                        lineCount = 0;
                    }
                    // Resume and New Session get their own listeners, holding the workflow and
                    // path; Cancel has no listener and only closes the dialog.
                    new AlertDialog.Builder(activity, R.style.Theme_EndPointLitePlus_Dialog).setTitle(wf.name).setMessage("A saved session exists:\n" + f.getName() + "\n" + lineCount + " data lines\n\nResume or start a new session?").setPositiveButton("Resume Session", new ConfirmDialogClickListener(activity, wf, savedPath)).setNegativeButton("New Session", new DialogClickListener(0, activity, wf)).setNeutralButton("Cancel", null).show();
                } else {
                    // With no saved session the stock-take screen opens directly and is given only
                    // the workflow id.
                    Intent intent = new Intent(activity, StockTakeActivity.class);
                    intent.putExtra("workflowId", workflowId);
                    activity.startActivity(intent);
                }
                return Unit.INSTANCE;
            }

            case 1: {
                MainActivity activity = (MainActivity) this.target;
                ScanWorkflow wf = (ScanWorkflow) arg;
                Intrinsics.checkNotNullParameter(wf, "wf");
                // Same flow as type 0, but from the main screen, with its own resume and
                // new-session listeners that each take an extra argument of 1.
                activity.getClass();
                String workflowId = wf.id;
                Intrinsics.checkNotNullParameter(workflowId, "workflowId");
                SharedPreferences prefs = activity.getSharedPreferences("endpoint_lite_plus_config", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
                String savedPath = prefs.getString("lastFile_" + workflowId, null);
                if (savedPath == null || !new File(savedPath).exists()) {
                    savedPath = null;
                }
                if (savedPath != null) {
                    File f = new File(savedPath);
                    int lineCount;
                    try {
                        List fileLines = FilesKt.readLines(f, Charsets.UTF_8);
                        lineCount = 0;
                        if (!fileLines.isEmpty()) {
                            Iterator iterator = fileLines.iterator();
                            while (iterator.hasNext()) {
                                String line = (String) iterator.next();
                                if (!StringsKt.isBlank(line) && !StringsKt.startsWith(line, "\"Workflow", false) && ++lineCount < 0)
                                    throw new ArithmeticException("Count overflow has happened.");
                            }
                        }
                    } catch (Exception e) {
                        lineCount = 0;
                    }
                    new AlertDialog.Builder(activity, R.style.Theme_EndPointLitePlus_Dialog).setTitle(wf.name).setMessage("A saved session exists:\n" + f.getName() + "\n" + lineCount + " data lines\n\nResume or start a new session?").setPositiveButton("Resume Session", new ResumeWorkflowClickListener(activity, wf, savedPath, 1)).setNegativeButton("New Session", new ClearWorkflowClickListener(activity, wf, 1)).setNeutralButton("Cancel", null).show();
                } else {
                    Intent intent = new Intent(activity, StockTakeActivity.class);
                    intent.putExtra("workflowId", workflowId);
                    activity.startActivity(intent);
                }
                return Unit.INSTANCE;
            }

            case 2: {
                kotlin.collections.AbstractCollection items = (kotlin.collections.AbstractCollection) this.target;
                // An element that is the collection itself prints as "(this Collection)" instead
                // of recursing; any other element goes through String.valueOf, so null becomes
                // "null".
                return (arg == items) ? "(this Collection)" : String.valueOf(arg);
            }

            // Appends arg to the list held in target; either cast fails with a ClassCastException
            // if the types differ.
            case 3: {
                ((ArrayList) this.target).add(((String) arg));
                return Unit.INSTANCE;
            }

            default:
                // Concatenates target then arg, so "A" and "B" give "AB"; a null on either side
                // appears as "null".
                return ((String) this.target) + ((String) arg);
        }
    }
}
