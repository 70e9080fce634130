/*
 * Runs one step of several flows, chosen by kind. Kinds 0, 2 and 3 are per-line callbacks for
 * File.forEachLine: a shared flag stays false while preamble lines are skipped and flips once the
 * column row is found. From then on, each non-blank CSV line that passes the kind's checks becomes
 * a ScanRecord on the target screen. Kind 1 restores a health-check button and reports
 * reachability, and any other kind starts a sync on a new thread. The state, target and value
 * arguments are untyped and cast per kind, so callers must pass the types that kind expects.
 */
package app.ui

import android.content.Context
import android.widget.Button
import android.widget.TextView
import app.device.DmsResult
import app.device.DmsSyncTask
import app.export.ScanRecord
import app.util.TextIo
import com.nornenor.endpointliteplus.activities.DataViewerActivity
import com.nornenor.endpointliteplus.activities.ReportActivity
import com.nornenor.endpointliteplus.activities.StockTakeActivity
import kotlin.jvm.internal.Ref

internal class LineParserTask(private val kind: Int, private val state: Any?, private val target: Any?) :
    Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val inData: Ref.BooleanRef = state as Ref.BooleanRef
                val viewer: DataViewerActivity = target as DataViewerActivity
                val line: String = value as String
                if (!inData.element) {
                    // Metadata lines come before the quoted header row
                    if (line.contains("\"Editable: false\"")) {
                        viewer.editable = false
                    }
                    // The trimmed line must open with a quote and hold a comma, and the untrimmed
                    // line must not start with the Workflow label.
                    if (line.trim().startsWith("\"") && line.contains(",") && !line.startsWith("\"Workflow")) {
                        viewer.headers.addAll(TextIo.parseCsvLine(line))
                        // Only the field columns stay in the headers; the four trailing record
                        // columns are read by position below.
                        dropRecordColumns(viewer.headers)
                        inData.element = true
                    }
                } else if (!line.isBlank()) {
                    val values = TextIo.parseCsvLine(line)
                    val fields = LinkedHashMap<String, String>()
                    // Values map to headers by position, and missing ones become empty. If a
                    // header name repeats, the later column wins.
                    viewer.headers.forEachIndexed { index, header ->
                        fields[header] = values.getOrElse(index) { "" }
                    }
                    // Values past the header columns feed ScanRecord's four extra arguments. For
                    // example, headers [Barcode, Quantity] with values A, 4, U, 7, d, t give
                    // fields {Barcode=A, Quantity=4} and extras U, 7, d, t.
                    val size = viewer.headers.size
                    viewer.records.add(
                        ScanRecord(
                            fields,
                            values.getOrElse(size) { "" },
                            values.getOrElse(size + 1) { "" },
                            values.getOrElse(size + 2) { "" },
                            values.getOrElse(size + 3) { "" }
                        )
                    )
                }
            }

            // Kind 1: state is the button, target an optional status label, and value whether the
            // server answered.
            1 -> {
                val button: Button = state as Button
                val statusView: TextView? = target as TextView?
                val reachable: Boolean = value as Boolean
                button.setEnabled(true)
                button.setText("Health Check")
                if (statusView != null) {
                    statusView.setText(
                        if (reachable) "DMS: Server reachable - https://dms-server.example"
                        else "DMS: Server NOT reachable - check URL and Wi-Fi"
                    )
                }
            }

            // Kind 2 mirrors kind 0 for the report screen, skips more metadata prefixes and never
            // reads the editable flag.
            2 -> {
                val inData: Ref.BooleanRef = state as Ref.BooleanRef
                val report: ReportActivity = target as ReportActivity
                val line: String = value as String
                if (!inData.element) {
                    // The header row is the first quoted CSV line that is not a metadata line
                    if (line.contains(",") && line.trim().startsWith("\"") &&
                        !line.startsWith("\"Workflow") && !line.startsWith("\"Terminal") &&
                        !line.startsWith("\"User") && !line.startsWith("\"Session") &&
                        !line.startsWith("\"Editable")
                    ) {
                        report.headers.addAll(TextIo.parseCsvLine(line))
                        dropRecordColumns(report.headers)
                        inData.element = true
                    }
                } else if (!line.isBlank()) {
                    val values = TextIo.parseCsvLine(line)
                    // Lines with fewer than two values are skipped, so a lone value never becomes
                    // a record.
                    if (values.size >= 2) {
                        val fields = LinkedHashMap<String, String>()
                        report.headers.forEachIndexed { index, header ->
                            fields[header] = values.getOrElse(index) { "" }
                        }
                        val size = report.headers.size
                        report.records.add(
                            ScanRecord(
                                fields,
                                values.getOrElse(size) { "" },
                                values.getOrElse(size + 1) { "" },
                                values.getOrElse(size + 2) { "" },
                                values.getOrElse(size + 3) { "" }
                            )
                        )
                    }
                }
            }

            // Kind 3 takes its headers from the screen, not the file, so they must be filled
            // before the read starts.
            3 -> {
                val inData: Ref.BooleanRef = state as Ref.BooleanRef
                val stockTake: StockTakeActivity = target as StockTakeActivity
                val line: String = value as String
                if (!inData.element) {
                    // The line holding the quoted User Name label only marks where the data
                    // begins; that line is not parsed itself.
                    if (line.contains("\"User Name\"")) {
                        inData.element = true
                    }
                } else if (!line.isBlank()) {
                    val values = TextIo.parseCsvLine(line)
                    // Rows shorter than the header list are dropped; with no headers, every
                    // non-blank row passes.
                    if (values.size >= stockTake.headers.size) {
                        val fields = LinkedHashMap<String, String>()
                        stockTake.headers.forEachIndexed { index, header ->
                            fields[header] = values.getOrElse(index) { "" }
                        }
                        val size = stockTake.headers.size
                        stockTake.records.add(
                            ScanRecord(
                                fields,
                                values.getOrElse(size) { "" },
                                values.getOrElse(size + 1) { "" },
                                values.getOrElse(size + 2) { "" },
                                values.getOrElse(size + 3) { "" }
                            )
                        )
                    }
                }
            }

            else -> {
                // For any other kind, state is the Context and target the result callback. The
                // value is only checked to be a DmsResult. Each call starts its own thread and
                // returns at once.
                val context: Context = state as Context
                val onResult = target as (DmsResult) -> Unit
                value as DmsResult
                Thread(DmsSyncTask(context, onResult, 0)).start()
            }
        }
    }
}

// User Name, User ID, Date and Time close a session file's column row: ScanRecord's own values, not fields.
private fun dropRecordColumns(columns: MutableList<String>) {
    // The columns are removed only when the last four match in exactly this order. For example,
    // [Barcode, Qty, User Name, User ID, Date, Time] becomes [Barcode, Qty], while a list of fewer
    // than four names stays as it is.
    if (columns.takeLast(4) == listOf("User Name", "User ID", "Date", "Time")) repeat(4) { columns.removeAt(columns.size - 1) }
}
