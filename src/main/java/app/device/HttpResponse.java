/*
 * Immutable pair of a status code and a response body with value equality, so two responses with
 * the same code and body compare equal and hash alike.
 */
package app.device;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class HttpResponse {
    public final int code;
    @NonNull
    public final String body;

    public HttpResponse(int code, @NonNull String body) {
        this.code = code;
        this.body = body;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof HttpResponse)) {
            return false;
        } else {
            HttpResponse that = (HttpResponse) other;
            if (this.code != that.code) {
                return false;
            } else {
                return Intrinsics.areEqual(this.body, that.body);
            }
        }
    }

    public int hashCode() {
        int codeHash = Integer.hashCode(this.code);
        // Uses the usual 31 multiplier over both fields; it must keep including both fields to
        // stay consistent with equals.
        return codeHash * 31 + this.body.hashCode();
    }

    @NonNull
    public String toString() {
        return "HttpResponse(code=" + this.code + ", body=" + this.body + ")";
    }
}
