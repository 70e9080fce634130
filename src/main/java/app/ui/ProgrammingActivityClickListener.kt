/*
 * Routes clicks from several programming-screen buttons by a fixed action: opening the workflow
 * editor, closing the screen, saving a backup, confirming a restore, and two DMS requests. Both
 * DMS actions disable the clicked button and show progress text before starting the request. They
 * then hand the button and the status view to a callback.
 */
package app.ui

import android.content.Intent
import android.view.View
import backup.BackupManager
import com.nornenor.endpointliteplus.activities.ProgrammingActivity
import com.nornenor.endpointliteplus.activities.WorkflowEditorActivity
import app.device.DmsApi
import app.device.DmsHealthCheck
import app.storage.FileUtils
import java.io.File

class ProgrammingActivityClickListener(private val activity: ProgrammingActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.startActivity(Intent(activity, WorkflowEditorActivity::class.java))
            1 -> activity.finish()
            // createBackup returns a Result that is handled inline on the click thread, and the
            // success message reloads the workflow list to count it.
            2 -> BackupManager.createBackup(activity).onSuccess { result: File ->
                activity.refreshBackupInfo()
                androidx.appcompat.app.AlertDialog.Builder(activity, com.nornenor.endpointliteplus.R.style.Theme_EndPointLitePlus_Dialog).setTitle("Backup Saved ✅")
                    .setMessage("All settings and ${FileUtils.loadWorkflows(activity).size} workflow(s) backed up to:\n\n${result.absolutePath}\n\nThis file is in your Downloads folder and will survive app reinstall.")
                    .setPositiveButton("OK", null).show()
            }.onFailure { ex: Throwable ->
                androidx.appcompat.app.AlertDialog.Builder(activity, com.nornenor.endpointliteplus.R.style.Theme_EndPointLitePlus_Dialog).setTitle("Backup Failed")
                    .setMessage("Could not save backup:\n${ex.message}").setPositiveButton("OK", null).show()
            }
            3 -> { 
                val backupInfo = BackupManager.readBackupSummary(activity)
                if (backupInfo == null) {
                    androidx.appcompat.app.AlertDialog.Builder(activity, com.nornenor.endpointliteplus.R.style.Theme_EndPointLitePlus_Dialog).setTitle("No Backup Found")
                        .setMessage("No backup file found.\n\nCreate a backup first using Backup Now.").setPositiveButton("OK", null).show()
                    // Returning here means no confirmation dialog appears and nothing is restored.
                    return
                }
                // Restoring happens only if the user taps Restore, which delegates to
                // DialogActionListener with action 1.
                androidx.appcompat.app.AlertDialog.Builder(activity, com.nornenor.endpointliteplus.R.style.Theme_EndPointLitePlus_Dialog).setTitle("Restore from Backup?")
                    .setMessage("$backupInfo\n\nThis will replace ALL current settings and workflows.\n\nContinue?")
                    .setPositiveButton("Restore", DialogActionListener(1, activity))
                    .setNegativeButton("Cancel", null).show()
            }
            4 -> { 
                // The cast requires the listener to sit on a Button; any other view, or a null
                // view, throws.
                val checkBtn = view as android.widget.Button
                // The status view may be absent, so every write to it uses a safe call.
                val statusText = activity.findViewById<android.widget.TextView>(com.nornenor.endpointliteplus.R.id.tvDmsStatus)
                checkBtn.isEnabled = false
                checkBtn.text = "Checking..."
                statusText?.text = "DMS: Connecting to https://dms.example..."
                val callback = LineParserTask(1, checkBtn, statusText)
                // DmsHealthCheck runs on a new thread so the click returns at once, and the button
                // stays disabled in the meantime.
                Thread(DmsHealthCheck(callback)).start()
            }
            else -> { 
                val checkBtn = view as android.widget.Button
                val statusText = activity.findViewById<android.widget.TextView>(com.nornenor.endpointliteplus.R.id.tvDmsStatus)
                checkBtn.isEnabled = false
                checkBtn.text = "Checking in..."
                statusText?.text = "DMS: Connecting..."
                // The arguments come in the order button, status view, activity, which matches the
                // casts in MultiActionCallback action 1; that callback re-enables the button when
                // the result arrives.
                DmsApi.ensureRegistered(activity, MultiActionCallback(checkBtn, statusText, activity, 1))
            }
        }
    }
}
