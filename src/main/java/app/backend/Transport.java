/*
 * Contract for sending a backend request and transforming a single transport event.
 */
package app.backend;

import events.TransportEvent;

public interface Transport {
    BackendResponse send(BackendRequest request);

    TransportEvent transform(TransportEvent event);
}
