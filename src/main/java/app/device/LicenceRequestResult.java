/*
 * Immutable outcome of a licence request: a success flag, a message that must not be null and an
 * optional request id. Results are compared and hashed by all three fields.
 */
package app.device;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class LicenceRequestResult {
    public final boolean success;
    @NonNull
    public final String message;
    @Nullable
    public final String requestId;

    /**
     * Shorthand for a failed result with no request id.
     */
    public LicenceRequestResult(@NonNull String message) {
        this(message, null, false);
    }

    public LicenceRequestResult(@NonNull String message, @Nullable String requestId, boolean success) {
        super();
        // Rejects a null message with an exception, so the non-null contract that hashCode and
        // toString rely on holds.
        Intrinsics.checkNotNullParameter(message, "message");
        this.success = success;
        this.message = message;
        this.requestId = requestId;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LicenceRequestResult)) {
            return false;
        } else {
            LicenceRequestResult that = (LicenceRequestResult) other;
            if (this.success != that.success) {
                return false;
            } else if (!Intrinsics.areEqual(this.message, that.message)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.requestId, that.requestId);
            }
        }
    }

    public int hashCode() {
        int result = Boolean.hashCode(this.success);
        result = 31 * result + this.message.hashCode();
        // A null requestId contributes 0 to the hash, which matches equals treating two null ids
        // as equal.
        result = 31 * result + (this.requestId == null ? 0 : this.requestId.hashCode());
        return result;
    }

    @NonNull
    public String toString() {
        return "LicenceRequestResult(success=" + this.success + ", message=" + this.message + ", requestId=" + this.requestId + ")";
    }
}
