/*
 * Immutable result holding four boolean flags and an error string, with value equality over all
 * five fields. Its only constructor takes a bit mask that can reset any argument to its default,
 * so callers can pass placeholder values for the fields they leave out.
 */
package app.device;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class SmbTestResult {
    public final boolean connected;
    public final boolean syncFolder;
    public final boolean lookupFolder;
    public final boolean writeOk;
    @NonNull
    public final String error;

    // each set bit in defaultsMask replaces the matching argument with its default
    public SmbTestResult(boolean connected, boolean syncFolder, boolean lookupFolder, boolean writeOk, String error, int defaultsMask) {
        // Bit 1 resets connected, 2 resets syncFolder, 4 resets lookupFolder, 8 resets writeOk and
        // 16 resets error. Example: mask 30 (2+4+8+16) keeps only the connected argument, leaving
        // the other flags false and the error empty.
        if ((defaultsMask & 1) != 0) {
            this.connected = false;
        } else {
            this.connected = connected;
        }

        if ((defaultsMask & 2) != 0) {
            this.syncFolder = false;
        } else {
            this.syncFolder = syncFolder;
        }

        if ((defaultsMask & 4) != 0) {
            this.lookupFolder = false;
        } else {
            this.lookupFolder = lookupFolder;
        }

        if ((defaultsMask & 8) != 0) {
            this.writeOk = false;
        } else {
            this.writeOk = writeOk;
        }

        // error is null-checked only when bit 16 is clear, so with that bit set a null argument is
        // accepted and replaced by the empty string.
        if ((defaultsMask & 16) != 0) {
            this.error = "";
        } else {
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SmbTestResult)) {
            return false;
        } else {
            SmbTestResult that = (SmbTestResult) other;
            if (this.connected != that.connected) {
                return false;
            } else if (this.syncFolder != that.syncFolder) {
                return false;
            } else if (this.lookupFolder != that.lookupFolder) {
                return false;
            } else if (this.writeOk != that.writeOk) {
                return false;
            } else {
                return Intrinsics.areEqual(this.error, that.error);
            }
        }
    }

    /**
     * Combines the five fields in declaration order with the 31 multiplier, consistent with the
     * fields that equals compares.
     */
    public int hashCode() {
        int result = Boolean.hashCode(this.connected);
        result = 31 * result + Boolean.hashCode(this.syncFolder);
        result = 31 * result + Boolean.hashCode(this.lookupFolder);
        result = 31 * result + Boolean.hashCode(this.writeOk);
        result = 31 * result + this.error.hashCode();
        return result;
    }

    @NonNull
    public String toString() {
        return "SmbTestResult(connected=" + this.connected + ", syncFolder=" + this.syncFolder + ", lookupFolder=" + this.lookupFolder + ", writeOk=" + this.writeOk + ", error=" + this.error + ")";
    }
}
