/*
 * Handles the OK button of two kinds of edit dialog, chosen by which constructor was used: type 0
 * edits one cell of a data file being viewed, and any other type stores typed text as a header
 * field's fixed value. The three Object fields hold different things for each type, so each branch
 * casts them back to what its constructor stored. A cell edit changes the in-memory record first,
 * then redraws the row, then rewrites the whole file from the records, and finally appends an
 * audit row.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.nornenor.endpointliteplus.activities.DataViewerActivity;
import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import app.device.AppState;
import app.device.AuditLog;
import app.export.AppSettings;
import app.export.HeaderField;
import app.export.ScanRecord;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class EditConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Set only by the constructors: 0 for a cell edit and 1 for a header value; onClick treats any
     * value other than 0 like 1.
     */
    public final int type;
    public final Object activity;
    public final Object colKey;
    public final EditText input;
    public final Object oldVal;
    public final int rowPosition;

    public EditConfirmListener(EditText input, DataViewerActivity activity, int rowPosition, String colKey, String oldVal) {
        this.type = 0;
        this.input = input;
        this.activity = activity;
        this.rowPosition = rowPosition;
        this.colKey = colKey;
        this.oldVal = oldVal;
    }

    /**
     * In this form the fields are reused: activity holds the header field, colKey holds the list
     * handed on to promptHeader, oldVal holds the screen, and rowPosition plus one is passed to
     * promptHeader.
     */
    public EditConfirmListener(HeaderField headerField, EditText input, int rowPosition, List resolved, StockTakeActivity stockTakeActivity) {
        this.type = 1;
        this.activity = headerField;
        this.input = input;
        this.rowPosition = rowPosition;
        this.colKey = resolved;
        this.oldVal = stockTakeActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0: {
                DataViewerActivity viewer = (DataViewerActivity) this.activity;
                String colKey = (String) this.colKey;
                String oldVal = (String) this.oldVal;
                // Surrounding whitespace is trimmed before storing, so "  12 " is saved as "12";
                // the new value replaces the column's entry in the record at rowPosition.
                String newVal = StringsKt.trim(this.input.getText().toString()).toString();
                ((ScanRecord) viewer.records.get(this.rowPosition)).fields.put(colKey, newVal);
                RecyclerView.Adapter adapter = viewer.adapter;
                if (adapter != null) {
                    adapter.notifyItemChanged(this.rowPosition);
                    // The file is rewritten only after the record is updated, so the saved rows
                    // match the list. With no current file, nothing is written and only the audit
                    // row follows.
                    File file = viewer.currentFile;
                    if (file != null) {
                        try {
                            List lines = FilesKt.readLines(file, Charsets.UTF_8);
                            // keep the leading lines up to and including the column header row
                            ArrayList header = new ArrayList();
                            Iterator iterator = lines.iterator();
                            // With lines "\"Workflow x\"", "\"Code\",\"Qty\"", "\"A1\",\"3\"", the
                            // first two are kept and the loop stops at the quoted comma row. If no
                            // line matches, every line is kept and the records follow all of them.
                            while (iterator.hasNext()) {
                                String line = (String) iterator.next();
                                header.add(line);
                                if (StringsKt.contains(line, ",", false) && StringsKt.startsWith(StringsKt.trim(line).toString(), "\"", false) && !StringsKt.startsWith(line, "\"Workflow", false)) {
                                    break;
                                }
                            }

                            Charset charset = Charsets.UTF_8;
                            // Opening a FileOutputStream truncates the file, so everything after
                            // the kept lines is replaced by one row per record, built by toCsvRow
                            // in the viewer's header order.
                            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), charset);
                            BufferedWriter writer = new BufferedWriter(outputStreamWriter, 8192);
                            try {
                                Iterator headerIterator = header.iterator();
                                while (headerIterator.hasNext()) {
                                    String line = (String) headerIterator.next();
                                    writer.write(line);
                                    writer.newLine();
                                }

                                Iterator recordIterator = viewer.records.iterator();
                                while (recordIterator.hasNext()) {
                                    ScanRecord rec = (ScanRecord) recordIterator.next();
                                    String row = rec.toCsvRow(viewer.headers);
                                    writer.write(row);
                                    writer.newLine();
                                }
                            } catch (Throwable t) {
                                CloseableKt.closeFinally(writer, t);
                                throw t;
                            }

                            CloseableKt.closeFinally(writer, null);
                        } catch (Exception e) {
                            Toast.makeText(viewer, "Write error", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // The audit row is written even when the file write failed. It records the
                    // user, the action "EDIT", the file name (empty when there is no file), the
                    // column and the old and new values.
                    AppSettings settings = AppState.settings;
                    String userId = settings.userId;
                    String userName = settings.userName;
                    File current = viewer.currentFile;
                    String fileName;
                    if (current == null || (fileName = current.getName()) == null) {
                        fileName = "";
                    }

                    AuditLog.writeAuditRow(userId, userName, "EDIT", fileName, colKey, oldVal, newVal);
                    return;
                } else {
                    // An unset adapter throws here, after the record has changed but before any
                    // file write or audit row.
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
            default: {
                HeaderField field = (HeaderField) this.activity;
                List resolved = (List) this.colKey;
                StockTakeActivity stockTake = (StockTakeActivity) this.oldVal;
                String val = StringsKt.trim(this.input.getText().toString()).toString();
                field.getClass();
                // The trimmed text becomes the field's fixed value; then promptHeader is called
                // with the same list and screen and rowPosition + 1.
                Intrinsics.checkNotNullParameter(val, "<set-?>");
                field.fixedValue = val;
                StockTakeActivity.promptHeader(resolved, stockTake, this.rowPosition + 1);
                return;
            }
        }
    }
}
