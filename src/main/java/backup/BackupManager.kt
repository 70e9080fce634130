package backup

import android.content.Context
import android.os.Environment
import app.device.RestoreResult
import app.storage.FileUtils
import app.workflow.WorkflowFactory
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One JSON file in Downloads holding the settings, the workflows and their order, so both survive
 * a reinstall. Java callers get the value on success or a kotlin.Result.Failure.
 */
object BackupManager {

    @JvmStatic
    fun getBackupFile(ctx: Context): File =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "endpoint_lite_plus_backup.json")

    /** "<savedAt>  ·  Terminal <terminal>  ·  <n> workflow(s)", or null when there is no readable backup. */
    @JvmStatic
    fun readBackupSummary(ctx: Context): String? = try {
        val json = JSONObject(getBackupFile(ctx).readText())
        val count = json.optJSONArray("workflows")?.length() ?: 0
        "${json.optString("savedAt")}  ·  Terminal ${json.optString("terminal")}  ·  $count workflow(s)"
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    @JvmName("createBackup")
    fun createBackup(ctx: Context): Result<File> = runCatching {
        val prefs = FileUtils.getPrefs(ctx)
        val settings = FileUtils.loadSettings(ctx)
        val json = JSONObject()
        json.put("savedAt", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()))
        json.put("terminal", settings.terminalNumber)
        json.put("settings", settings.toJson())
        json.put("workflows", JSONArray(prefs.getString("workflows", null) ?: "[]"))
        json.put("workflowOrder", JSONArray(prefs.getString("workflowOrder", null) ?: "[]"))
        val file = getBackupFile(ctx)
        file.parentFile?.mkdirs()
        file.writeText(json.toString())
        file
    }

    @JvmStatic
    @JvmName("restoreBackup")
    fun restoreBackup(ctx: Context): Result<RestoreResult> = runCatching {
        val file = getBackupFile(ctx)
        if (!file.exists()) throw FileNotFoundException("No backup file at " + file.absolutePath)
        // Everything is read before anything is written, so a broken file changes nothing.
        val json = JSONObject(file.readText())
        val settings = WorkflowFactory.settingsFromJson(json.getJSONObject("settings"))
        val workflows = json.getJSONArray("workflows")
        val order = json.getJSONArray("workflowOrder")
        FileUtils.save(ctx, settings)
        FileUtils.getPrefs(ctx).edit()
            .putString("workflows", workflows.toString())
            .putString("workflowOrder", order.toString())
            .commit()
        RestoreResult(json.optString("savedAt"), json.optString("terminal"), file.absolutePath, workflows.length())
    }
}
