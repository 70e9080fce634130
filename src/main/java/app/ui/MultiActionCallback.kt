/*
 * Serves as a one-argument callback whose three constructor arguments are cast to different types
 * per action. With action 0, MainStartupTask feeds it one line at a time, and it changes the Ref
 * counters that task owns, so totals build up across calls. With action 1, it gets the button,
 * status view and activity that ProgrammingActivityClickListener hands over before a check-in,
 * then restores the button and reports the result. Any other action writes a heartbeat result into
 * the dms_state preferences and releases a waiting CountDownLatch.
 */
package app.ui

import android.content.Context
import androidx.work.ListenableWorker
import com.nornenor.endpointliteplus.activities.ProgrammingActivity
import app.device.DmsResult
import app.device.LicenceManager
import java.util.concurrent.CountDownLatch

/**
 * The three arguments mean different things per action, and a mismatched cast throws
 * ClassCastException. 0 reads one session file line. 1 updates the programming screen after a
 * check-in. Any other value handles a heartbeat worker result.
 */
class MultiActionCallback(private val firstArg: Any?, private val secondArg: Any?, private val thirdArg: Any?, private val action: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                val headerSeen = firstArg as kotlin.jvm.internal.Ref.BooleanRef
                val dataLines = secondArg as kotlin.jvm.internal.Ref.IntRef
                val units = thirdArg as kotlin.jvm.internal.Ref.IntRef
                val line = p1 as String
                // A trimmed line starting with a quoted Barcode or Step_ header switches counting
                // on. Each later non-blank line adds to dataLines, and its second field adds to units.
                // For example "A1","3" adds 1 line and 3 units. A missing or non-numeric field adds
                // 0.
                if (line.trim().startsWith("\"Barcode\"") || line.trim().startsWith("\"Step_")) headerSeen.element = true
                else if (headerSeen.element && !line.isBlank()) {
                    // Every non-blank line after the header counts as a data line, even when its
                    // units field cannot be parsed.
                    dataLines.element++
                    val parts = line.split(",")
                    // Outer whitespace is trimmed before the quotes are stripped, so spaces inside
                    // the quotes remain. A second field made of a quote, a space, 4 and a quote
                    // becomes a space followed by 4, which toIntOrNull rejects, so it adds 0.
                    units.element += (if (parts.size > 1) parts[1] else "0").trim().trim('"').toIntOrNull() ?: 0
                }
            }
            1 -> {
                val checkBtn = firstArg as android.widget.Button
                val statusText = secondArg as android.widget.TextView?
                val activity = thirdArg as ProgrammingActivity
                val r = p1 as DmsResult
                // Undoes the disabled state and the Checking in... label that
                // ProgrammingActivityClickListener set before the request.
                checkBtn.isEnabled = true
                checkBtn.text = "Check In with DMS Now"
                // The when checks its cases in order: a skipped result reads as offline whatever
                // else it holds, and a disabled status wins over success.
                statusText?.text = when {
                    r.skipped -> "DMS: Offline or unreachable"
                    r.deviceStatus == "disabled" -> "DMS: Device disabled"
                    r.success -> "DMS: Connected  |  https://dms.example"
                    else -> "DMS: Check failed"
                }
                val key = r.licenceKey
                // A null, empty or whitespace-only key leaves the current licence untouched.
                if (key != null && !key.isBlank()) {
                    LicenceManager.activate(activity, key)
                }
                if (!r.messageBody.isBlank()) {
                    androidx.appcompat.app.AlertDialog.Builder(activity, com.nornenor.endpointliteplus.R.style.Theme_EndPointLitePlus_Dialog)
                        .setTitle(if (r.messageTitle.isBlank()) "DMS Message" else r.messageTitle)
                        .setMessage(r.messageBody).setPositiveButton("OK", null).show()
                }
            }
            else -> {
                val finalResult = firstArg as kotlin.jvm.internal.Ref.ObjectRef<androidx.work.ListenableWorker.Result>
                val worker = secondArg as com.nornenor.endpointliteplus.common.DmsHeartbeatWorker
                val latch = thirdArg as CountDownLatch
                val r = p1 as DmsResult
                // Only this branch assigns finalResult, so disabled and normal outcomes leave
                // whatever value the caller stored in the ObjectRef.
                if (r.skipped) {
                    finalResult.element = ListenableWorker.Result.retry()
                } else if (r.deviceStatus == "disabled") {
                    android.util.Log.w("DmsHeartbeat", "Device disabled by DMS")
                    worker.appContext.getSharedPreferences("dms_state", Context.MODE_PRIVATE).edit()
                        .putBoolean("device_disabled", true).apply()
                } else {
                    val ctx = worker.appContext
                    val prefs = ctx.getSharedPreferences("dms_state", Context.MODE_PRIVATE)
                    // Any result that is neither skipped nor disabled clears the flag, even when
                    // success is false.
                    prefs.edit().putBoolean("device_disabled", false).apply()
                    val key = r.licenceKey
                    if (key != null && !key.isBlank()) {
                        LicenceManager.activate(ctx, key)
                    }
                    // With a blank body nothing is written, so a message stored by an earlier run
                    // stays in preferences.
                    if (!r.messageBody.isBlank()) {
                        ctx.getSharedPreferences("dms_state", Context.MODE_PRIVATE).edit()
                            .putString("dms_message", r.messageBody)
                            .putString("dms_message_title", r.messageTitle)
                            .apply()
                    }
                    if (r.hasUpdate) {
                        ctx.getSharedPreferences("dms_state", Context.MODE_PRIVATE).edit()
                            .putBoolean("has_update", r.hasUpdate)
                            .putString("update_version", r.updateVersion)
                            .putString("update_file_key", r.updateFileKey)
                            .putBoolean("update_mandatory", r.isMandatory)
                            .putString("update_notes", r.releaseNotes)
                            .apply()
                    } else {
                        // Only has_update is reset here; the version, file key, notes and
                        // mandatory values from an earlier update stay stored.
                        ctx.getSharedPreferences("dms_state", Context.MODE_PRIVATE).edit()
                            .putBoolean("has_update", false).apply()
                    }
                }
                // Reached after all three outcomes, so the thread waiting on the latch resumes
                // once the preference edits are queued.
                latch.countDown()
            }
        }
    }
}
