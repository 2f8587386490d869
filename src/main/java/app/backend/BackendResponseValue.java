/*
 * Immutable BackendResponse holding an int status code and the wait before the next request.
 * Status 0 is refused at construction, so every instance has a nonzero status. Equality, hashing
 * and text output handle the status through the EnumValues and StatusNames helpers.
 */
package app.backend;

import enums.EnumValues;
import labels.StatusNames;

public final class BackendResponseValue extends BackendResponse {
    public final long nextRequestWaitMillis;
    public final int status;

    public BackendResponseValue(int status, long nextRequestWaitMillis) {
        // Zero stands for a missing status here and is rejected with NullPointerException rather
        // than stored.
        if (status != 0) {
            this.status = status;
            this.nextRequestWaitMillis = nextRequestWaitMillis;
            return;
        }
        throw new NullPointerException("Null status");
    }

    @Override // backend.BackendResponse
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BackendResponse) {
            BackendResponse other = (BackendResponse) obj;
            // Two responses match only when their statuses are equal under EnumValues.equal and
            // their waits are exactly the same number of milliseconds.
            if (!EnumValues.equal(this.status, other.status()) || this.nextRequestWaitMillis != other.nextRequestWaitMillis()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override // backend.BackendResponse
    public final int hashCode() {
        int result = (EnumValues.hash(this.status) ^ 1000003) * 1000003;
        long millis = this.nextRequestWaitMillis;
        // Folds the 64-bit wait into 32 bits by XORing its upper and lower halves, the same way
        // Long.hashCode does. For example, a wait of 1 contributes 1.
        return result ^ ((int) (millis ^ (millis >>> 32)));
    }

    @Override // backend.BackendResponse
    public final long nextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override // backend.BackendResponse
    public final int status() {
        return this.status;
    }

    @Override
    public final String toString() {
        StringBuilder builder = android.support.v4.media.a_2.a("BackendResponse{status=");
        builder.append(StatusNames.name(this.status));
        builder.append(", nextRequestWaitMillis=");
        builder.append(this.nextRequestWaitMillis);
        builder.append("}");
        return builder.toString();
    }
}
