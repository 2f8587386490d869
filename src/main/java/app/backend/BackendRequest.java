/*
 * Value type pairing a batch of transport events with raw extra bytes.
 */
package app.backend;

import com.google.auto.value.AutoValue;

import events.TransportEvent;

@AutoValue
public abstract class BackendRequest {
    public abstract Iterable<TransportEvent> events();

    public abstract byte[] extras();
}
