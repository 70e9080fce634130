/*
 * Immutable value for one verification outcome: a scanned barcode, whether it matched, and its
 * position number. Equality and hashing use all three fields.
 */
package app.scan.ui;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyResult {
    public final String barcode;
    public final int index;
    public final boolean matched;

    public VerifyResult(String barcode, boolean matched, int index) {
        Intrinsics.checkNotNullParameter(barcode, "barcode");
        this.barcode = barcode;
        this.matched = matched;
        this.index = index;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VerifyResult)) {
            return false;
        }
        VerifyResult that = (VerifyResult) other;
        return Intrinsics.areEqual(this.barcode, that.barcode) && this.matched == that.matched && this.index == that.index;
    }

    @Override
    public int hashCode() {
        // Example: barcode "A" (hash 65), matched true (hash 1231) and index 2 give (65·31 +
        // 1231)·31 + 2 = 100628.
        return Integer.hashCode(this.index) + ((Boolean.hashCode(this.matched) + (this.barcode.hashCode() * 31)) * 31);
    }

    @Override
    public String toString() {
        return "VerifyResult(barcode=" + this.barcode + ", matched=" + this.matched + ", index=" + this.index + ")";
    }
}
