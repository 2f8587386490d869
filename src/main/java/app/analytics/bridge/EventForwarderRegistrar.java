/*
 * Keeps the logger and, on construction, registers an EventBundleForwarder bound to itself with
 * the measurement registrar.
 */
package app.analytics.bridge;

import app.measurement.MeasurementEventRegistrar;

import connector.Connector;

public final class EventForwarderRegistrar {

    public final Connector.Listener logger;

    public EventForwarderRegistrar(MeasurementEventRegistrar measurementEventRegistrar, Connector.Listener listener) {
        this.logger = listener;
        measurementEventRegistrar.addOnEventListener(new EventBundleForwarder(this));
    }
}
