/*
 * File filter that passes only files whose name ends in a lowercase csv extension.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;
import java.io.File;
import java.io.FileFilter;
import kotlin.text.StringsKt;

public final class CsvFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        Intrinsics.checkNotNull(file);
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        // A name with no dot gives empty text, so "notes" fails, and "data.CSV" also fails because
        // the match is case-sensitive.
        return Intrinsics.areEqual(StringsKt.substringAfterLast(name, '.', ""), "csv");
    }
}
