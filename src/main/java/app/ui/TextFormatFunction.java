/*
 * A small function object whose kind selects one of several conversions. It can check a workflow,
 * quote a string, render a byte as two hex digits, test for null, or pass a line through. The
 * object's type and arguments are unchecked, so callers must pass the type that their kind
 * expects, or the cast throws.
 */
package app.ui;

import com.nornenor.endpointliteplus.activities.MainActivity;
import com.nornenor.endpointliteplus.activities.StockTakeActivity;

import app.export.ScanWorkflow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class TextFormatFunction implements Function1 {
    public final int kind;

    public TextFormatFunction(int kind) {
        this.kind = kind;
    }

    @Override // j0.l_2
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    // Only asserts the workflow is non-null, then returns Unit.
                    Intrinsics.checkNotNullParameter((ScanWorkflow) obj, "it");
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    String it = (String) obj;
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Wraps the text in double quotes, for example ab becomes "ab".
                    return "\"" + it + "\"";
                }
            case 2:
                {
                    String it = (String) obj;
                    // Same quoting without the null check. A null string concatenates as the text
                    // null inside the quotes.
                    return "\"" + it + "\"";
                }
            case 3:
                {
                    // %02x pads to two lowercase hex digits and treats the byte as unsigned. For
                    // example, 10 gives "0a" and -1 gives "ff".
                    String formatted = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Byte) obj).byteValue())}, 1));
                    Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
                    return formatted;
                }
            case 4:
                {
                    String formatted = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Byte) obj).byteValue())}, 1));
                    Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
                    return formatted;
                }
            case 5:
                {
                    String formatted = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Byte) obj).byteValue())}, 1));
                    Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
                    return formatted;
                }
            case 6:
                // Returns a boxed Boolean that is true only for a null argument.
                return obj == null;
            default:
                {
                    // Returns the line unchanged after requiring it to be non-null.
                    String line = (String) obj;
                    Intrinsics.checkNotNullParameter(line, "line");
                    return line;
                }
        }
    }
}
