package app.ui

import com.nornenor.endpointliteplus.activities.MainActivity
import app.storage.FileUtils
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Action 0 totals data lines and units across all session files. Any other value creates
 * the Sessions and Logs folders.
 */
class MainStartupTask(private val activity: MainActivity, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                try {
                    val dataFiles = FileUtils.listDataFiles(activity)
                    val dataLines = Ref.IntRef()
                    val units = Ref.IntRef()
                    dataFiles.forEach { file ->
                        val headerSeen = Ref.BooleanRef()
                        // Each file gets a new headerSeen flag, so the header search starts again per
                        // file. dataLines and units add up across all files.
                        file.forEachLine(action = MultiActionCallback(headerSeen, dataLines, units, 0))
                    }
                    // Views must be changed on the UI thread, so only the finished totals are
                    // posted there.
                    activity.runOnUiThread(StatusTextUpdater(activity, dataLines.element, units.element, dataFiles.size))
                } catch (e: Exception) {}
            }
            else -> {
                try {
                    // mkdirs does nothing when the folders already exist, so this is harmless on
                    // every start.
                    File(activity.getExternalFilesDir(null), "AcmeScanLitePlus/Sessions").mkdirs()
                    File(activity.getExternalFilesDir(null), "AcmeScanLitePlus/Logs").mkdirs()
                } catch (e: Exception) {}
            }
        }
    }
}
