/*
 * Holds the logger and the set of event names that AllowlistedEventForwarder lets through, and
 * registers that forwarder on construction. The set starts empty, so nothing passes until names
 * are added.
 */
package app.analytics.bridge;

import app.measurement.MeasurementEventRegistrar;

import connector.Connector;

import java.util.HashSet;

public final class EventAllowlist {

    public final Connector.Listener logger;
    public final HashSet allowedEvents;

    public EventAllowlist(MeasurementEventRegistrar measurementEventRegistrar, Connector.Listener listener) {
        this.logger = listener;
        measurementEventRegistrar.addOnEventListener(new AllowlistedEventForwarder(this));
        this.allowedEvents = new HashSet();
    }
}
