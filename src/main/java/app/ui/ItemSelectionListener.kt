/*
 * Loads the file chosen in a dropdown into one of two screens, then refreshes that screen's list
 * and summary labels. Kind 0 fills a DataViewerActivity, and any other kind fills a
 * ReportActivity. Each path clears the old records and headers and reads the file line by line
 * through LineParserTask. A fresh flag stays false until the column row is seen, and the totals,
 * top barcode and share button come from whatever records were parsed. The viewer path also writes
 * a VIEW row to the audit log.
 */
package app.ui

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import app.device.AppState
import app.device.AuditLog
import app.export.ScanRecord
import com.nornenor.endpointliteplus.activities.DataViewerActivity
import com.nornenor.endpointliteplus.activities.ReportActivity
import kotlin.jvm.internal.Ref
import java.io.File

internal class ItemSelectionListener(private val activity: AppCompatActivity, private val kind: Int) :
    AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>) {}
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.run {
            // The kind picks the cast, so kind 0 on anything but a DataViewerActivity, or another
            // kind on anything but a ReportActivity, fails with a ClassCastException.
            if (kind == 0) {
                val file: File = (activity as DataViewerActivity).files[position]
                activity.currentFile = file
                activity.records.clear()
                activity.headers.clear()
                // Starts as editable; the parser turns this off when the file carries an
                // "Editable: false" metadata line.
                activity.editable = true
                // A new flag for each selection, so the header state of a file opened earlier
                // never carries into this parse.
                var inData = Ref.BooleanRef()
                // Read errors are swallowed: records parsed before the failure stay, and the
                // labels below still reflect them.
                try {
                    file.forEachLine(action = LineParserTask(0, inData, activity))
                } catch (e: Exception) {
                }
                // Rows accept clicks only for editable files.
                activity.adapter.clickable = activity.editable
                activity.adapter.notifyDataSetChanged()
                // Each record contributes its units: its "Total", else its "Quantity", else 1
                var totalUnits: Int = activity.records.sumOf { record -> record.total }
                // e.g. two records with Quantity 4 and 9 give "Total: 13"; a record with neither
                // field adds 1.
                activity.tvSummary.setText(("Lines: " + activity.records.size) + "   ·   Total: " + totalUnits)
                // Ranked by the same units; with no records the label is blank.
                activity.tvTopBarcode.setText(
                    activity.records.maxByOrNull { it.total }
                        ?.let { "Top: " + it.barcode } ?: ""
                )
                activity.tvDateRange.setText(if (activity.editable) "✏  Editable" else "\ud83d\udd12  Read Only — Audit Mode")
                // The colours are packed ARGB values written as signed Ints, one for each mode.
                activity.tvDateRange.setTextColor(if (activity.editable) -14498466 else -1096636)
                activity.btnShare.setEnabled(!activity.records.isEmpty())
                AuditLog.writeAuditRow(
                    AppState.settings.getUserId(),
                    AppState.settings.getUserName(),
                    "VIEW",
                    file.getName(),
                    "",
                    "",
                    ""
                )
            } else {
                val file: File = (activity as ReportActivity).fileList[position]
                activity.reportFile = file
                // Counted before the adapter's own list is cleared and refilled below.
                val total: Int = activity.recordAdapter.records.size
                activity.records.clear()
                activity.headers.clear()
                // As in the viewer path, a failed read leaves the partial records in place.
                try {
                    var inData = Ref.BooleanRef()
                    file.forEachLine(action = LineParserTask(2, inData, activity))
                } catch (e: Exception) {
                }
                // The adapter is told that the old rows went and the new ones came, rather than
                // getting a full refresh. For example, 5 old and 3 new records notify removal of
                // positions 0..4 and then insertion of 0..2; a zero count is skipped.
                if (total > 0) {
                    activity.recordAdapter.notifyItemRangeRemoved(0, total)
                }
                if (!activity.records.isEmpty()) {
                    activity.recordAdapter.notifyItemRangeInserted(0, activity.records.size)
                }
                val lineCount: Int = activity.records.size
                var totalUnits = 0
                val iterator = activity.records.iterator()
                while (iterator.hasNext()) {
                    totalUnits += iterator.next().total
                }
                // maxByOrNull keeps the first record among equal maxima and gives null when there
                // are no records, which shows as No data.
                val topRecord: ScanRecord? = activity.records.maxByOrNull { it.total }
                val dateStamps = ArrayList<String>(activity.records.size)
                for (record in activity.records) {
                    dateStamps.add(record.dateStamp)
                }
                // Blank stamps are dropped so they never become the earliest date.
                val nonBlankDates = ArrayList<String>()
                val dateIterator = dateStamps.iterator()
                while (dateIterator.hasNext()) {
                    val dateStamp: String = dateIterator.next()
                    if (!dateStamp.isBlank()) {
                        nonBlankDates.add(dateStamp)
                    }
                }
                // Duplicates go and the rest sort as text. For example, stamps X, blank, X and Y
                // give [X, Y] and show "Dates: X → Y", while only X gives "Date: X".
                val sorted: List<String> = nonBlankDates.distinct().sorted()
                activity.summaryView.setText(("Lines: " + lineCount) + "   ·   Total Units: " + totalUnits)
                activity.barcodeView.setText(
                    if (topRecord == null) "No data" else "Top: " + topRecord.barcode + "  (" + topRecord.total + " units)"
                )
                activity.dateRangeView.setText(
                    if (sorted.isEmpty()) "" else if (sorted.size == 1) "Date: " + sorted.first()
                    else "Dates: " + sorted.minOrNull() + " → " + sorted.maxOrNull()
                )
                activity.shareButton.setEnabled(!activity.records.isEmpty())
            }
        }
    }
}
