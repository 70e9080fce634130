package app.ui

import com.nornenor.endpointliteplus.activities.MainActivity
import app.storage.FileUtils
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Action 0 totals workflow operations and steps across all workflow files. Any other value creates
 * the Sessions and Logs folders.
 */
class MainStartupTask(private val activity: MainActivity, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                try {
                    val wfs = FileUtils.listDataFiles(activity)
                    val ops = Ref.IntRef()
                    val steps = Ref.IntRef()
                    wfs.forEach { f ->
                        val skip = Ref.BooleanRef()
                        // Each file gets a new skip flag, so the header search starts again per
                        // file. ops and steps add up across all files.
                        f.forEachLine(action = MultiActionCallback(skip, ops, steps, 0))
                    }
                    // Views must be changed on the UI thread, so only the finished totals are
                    // posted there.
                    activity.runOnUiThread(StatusTextUpdater(activity, ops.element, steps.element, wfs.size))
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
