package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.device.CsvFileFilter;
import app.device.FileOrderComparator;
import app.export.AppSettings;
import app.export.ScanWorkflow;
import app.workflow.WorkflowFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings and workflows live as JSON strings in one preferences file; session CSV files live in
 * the app's external files folder.
 */
public final class FileUtils {

    public static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences("endpoint_lite_plus_config", Context.MODE_PRIVATE);
    }

    /** Stored settings; a missing or unreadable value gives all defaults. Never null. */
    public static AppSettings loadSettings(Context ctx) {
        try {
            return WorkflowFactory.settingsFromJson(new JSONObject(getPrefs(ctx).getString("settings", "{}")));
        } catch (Exception e) {
            return WorkflowFactory.settingsFromJson(new JSONObject());
        }
    }

    public static void save(Context ctx, AppSettings settings) {
        try {
            getPrefs(ctx).edit().putString("settings", settings.toJson().toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException("Could not save settings", e);
        }
    }

    /** Saved workflows in stored order; an entry that does not parse is skipped. */
    public static List<ScanWorkflow> loadWorkflows(Context ctx) {
        List<ScanWorkflow> workflows = new ArrayList<>();
        JSONArray array = readArray(ctx, "workflows");
        for (int i = 0; i < array.length(); i++) {
            try {
                workflows.add(WorkflowFactory.workflowFromJson(array.getJSONObject(i)));
            } catch (Exception e) {
                // not an object, or an unknown step type or header source
            }
        }
        return workflows;
    }

    /** Workflow ids in the order the user arranged them; empty when none was saved. */
    public static List<String> loadWorkflowOrder(Context ctx) {
        List<String> order = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(getPrefs(ctx).getString("workflowOrder", "[]"));
            for (int i = 0; i < array.length(); i++) {
                order.add(array.getString(i));
            }
        } catch (Exception e) {
            order.clear();
        }
        return order;
    }

    /** Session CSV files, newest first. */
    public static List<File> listDataFiles(Context ctx) {
        File dir = new File(ctx.getExternalFilesDir(null), "AcmeScanLitePlus/Sessions");
        File[] found = dir.listFiles(new CsvFileFilter());
        List<File> files = found == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(found));
        Collections.sort(files, new FileOrderComparator(0));
        return files;
    }

    private static JSONArray readArray(Context ctx, String key) {
        try {
            return new JSONArray(getPrefs(ctx).getString(key, "[]"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }
}
