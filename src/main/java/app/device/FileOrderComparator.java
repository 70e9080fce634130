/*
 * Orders either files or ChangeNotifier objects, depending on the mode fixed at construction.
 * Callers must pass elements that match the mode, or the casts throw ClassCastException.
 */
package app.device;

import app.keyset.ChangeNotifier;
import java.io.File;

public final class FileOrderComparator implements java.util.Comparator {
    public final int mode;

    public FileOrderComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (mode) {
            case 0: {
                // newest file first
                return (((Long) ((File) b).lastModified()).compareTo(((File) a).lastModified()));
            }

            // Any mode other than 0 sorts notifiers by their handler priority, highest first, and
            // breaks ties by id in descending order.
            default: {
                ChangeNotifier notifier1 = (ChangeNotifier) a;
                ChangeNotifier notifier2 = (ChangeNotifier) b;
                int cmp = Integer.compare(notifier2.kind.getHandler().getPriority(), notifier1.kind.getHandler().getPriority());
                return cmp == 0 ? notifier2.id.compareTo(notifier1.id) : cmp;
            }
        }
    }
}
