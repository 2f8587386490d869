/*
 * Immutable BackendRequest that keeps events and extras in final fields. Its equals, hashCode and
 * toString compare and print the extras by content, not by array identity, so two requests built
 * from equal byte values count as equal.
 */
package app.backend;

import java.util.Arrays;

import events.TransportEvent;

public final class BackendRequestValue extends BackendRequest {
    public final Iterable<TransportEvent> events;
    public final byte[] extras;

    public BackendRequestValue(Iterable events, byte[] extras, BackendRequestValue$1 access) {
        this.events = events;
        this.extras = extras;
    }

    @Override // app.backend.BackendRequest
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BackendRequest) {
            BackendRequest other = (BackendRequest) obj;
            // When the other object is the same class, its extras field is read directly;
            // otherwise extras() is called. Arrays.equals then compares byte contents.
            if (!this.events.equals(other.events()) || !Arrays.equals(this.extras, other instanceof BackendRequestValue ? ((BackendRequestValue) other).extras : other.extras())) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override // app.backend.BackendRequest
    public final int hashCode() {
        // Mixes the events hash with the multiplier 1000003 and then XORs in the content hash of
        // extras, which keeps it consistent with equals.
        return ((this.events.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(this.extras);
    }

    @Override
    public final String toString() {
        StringBuilder builder = android.support.v4.media.a_2.a("BackendRequest{events=");
        builder.append(this.events);
        builder.append(", extras=");
        builder.append(Arrays.toString(this.extras));
        builder.append("}");
        return builder.toString();
    }

    @Override // app.backend.BackendRequest
    public final Iterable<TransportEvent> events() {
        return this.events;
    }

    @Override // app.backend.BackendRequest
    public final byte[] extras() {
        return this.extras;
    }
}
