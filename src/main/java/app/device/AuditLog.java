/*
 * Appends audit events as rows to a monthly CSV file in the app's external files directory.
 * initLogFile must run first to set the shared logFile; until then writeAuditRow returns without
 * writing anything. Each row holds the current date and time followed by seven caller values,
 * every field wrapped by quoteCsv. A header row is written only when the file is missing or empty.
 */
package app.device;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class AuditLog {
    /**
     * Null until initLogFile runs. The month in the file name is fixed by that call, so later
     * writes keep going to the same file even after the calendar month changes.
     */
    public static File logFile;
    public static final SimpleDateFormat dateFormat;
    public static final SimpleDateFormat timeFormat;

    static {
        // Locale.US keeps the formatted digits and separators the same whatever the device locale
        // is.
        Locale locale = Locale.US;
        dateFormat = new SimpleDateFormat("dd/MM/yyyy", locale);
        timeFormat = new SimpleDateFormat("HH:mm:ss", locale);
    }

    public static void initLogFile(Context context) {
        File externalFilesDir;
        Intrinsics.checkNotNullParameter(context, "ctx");
        externalFilesDir = context.getExternalFilesDir(null);
        File file = new File(externalFilesDir, "WMSEndpointLitePlus/Logs");
        file.mkdirs();
        // The yyyyMM stamp gives one file per calendar month, and the month is read only once,
        // here.
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM", Locale.US);
        logFile = new File(file, "audit_log_" + monthFormat.format(new Date()) + ".csv");
    }

    public static void writeAuditRow(String userId, String userName, String event, String detail, String field, String oldValue, String newValue) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(field, "field");
        Intrinsics.checkNotNullParameter(oldValue, "oldValue");
        Intrinsics.checkNotNullParameter(newValue, "newValue");
        File file = AuditLog.logFile;
        if (file == null) {
            return;
        }
        try {
            // An existing but empty file also gets the header, so a file cut to zero length starts
            // again with column names.
            boolean writeHeader = !file.exists() || file.length() == 0;
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, true));
            try {
                if (writeHeader) {
                    bufferedWriter.write("\"Date\",\"Time\",\"User ID\",\"User Name\",\"Event\",\"Detail\",\"Field\",\"Old\",\"New\"");
                    bufferedWriter.newLine();
                }
                Date date = new Date();
                String dateText = dateFormat.format(date);
                Intrinsics.checkNotNullExpressionValue(dateText, "format(...)");
                String quotedDate = quoteCsv(dateText);
                String timeText = timeFormat.format(date);
                Intrinsics.checkNotNullExpressionValue(timeText, "format(...)");
                bufferedWriter.write(quotedDate + "," + quoteCsv(timeText) + "," + quoteCsv(userId) + "," + quoteCsv(userName) + "," + quoteCsv(event) + "," + quoteCsv(detail) + "," + quoteCsv(field) + "," + quoteCsv(oldValue) + "," + quoteCsv(newValue));
                bufferedWriter.newLine();
            } catch (Throwable error) {
                // Close the writer while keeping the original failure
                CloseableKt.closeFinally(bufferedWriter, error);
                throw error;
            }
            CloseableKt.closeFinally(bufferedWriter, null);
        } catch (Exception unused) {
        }
    }

    /**
     * Doubles each quote and wraps the whole value in quotes, so commas and quotes stay inside one
     * field. For example, a"b becomes "a""b".
     */
    public static final String quoteCsv(String value) {
        String escaped;
        escaped = StringsKt.replace(value, "\"", "\"\"", false);
        return "\"" + escaped + "\"";
    }
}
