package app.device;

import h0.Intrinsics;
import java.io.File;
import java.io.FileFilter;
import p0.StringUtils;

public final class CsvFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        Intrinsics.h(file);
        String name = file.getName();
        Intrinsics.j(name, "getName(...)");
        return Intrinsics.c(StringUtils.g0(name, ""), "csv");
    }
}
