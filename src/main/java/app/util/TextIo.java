package app.util;

import java.util.ArrayList;
import java.util.List;

public final class TextIo {

    /**
     * Splits one CSV line as ScanRecord.quote and AuditLog.quoteCsv write it: commas inside double
     * quotes stay in the field, a quoted field loses its quotes and "" inside it becomes ",
     * unquoted fields are kept as they are, and a trailing \r is ignored. An empty line is one
     * empty field.
     */
    public static List<String> parseCsvLine(String line) {
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        int end = line.endsWith("\r") ? line.length() - 1 : line.length();
        boolean atFieldStart = true;
        boolean inQuotes = false;
        for (int i = 0; i < end; i++) {
            char c = line.charAt(i);
            if (inQuotes) {
                if (c != '"') {
                    field.append(c);
                } else if (i + 1 < end && line.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else {
                    inQuotes = false;
                }
            } else if (c == ',') {
                fields.add(field.toString());
                field.setLength(0);
                atFieldStart = true;
                continue;
            } else if (c == '"' && atFieldStart) {
                inQuotes = true;
            } else {
                field.append(c);
            }
            atFieldStart = false;
        }
        fields.add(field.toString());
        return fields;
    }
}
