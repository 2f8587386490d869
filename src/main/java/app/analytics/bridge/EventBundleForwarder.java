/*
 * Sends each measurement event with a non-null origin, and whose name is not in
 * EventBus.reservedEvents, to the registrar's logger under code 3. The bundle carries the name,
 * the timestamp under "timestampInMillis", and the original params bundle.
 */
package app.analytics.bridge;

import android.os.Bundle;

import app.measurement.MeasurementEventRegistrar;

import logging.EventLogger;

public final class EventBundleForwarder implements MeasurementEventRegistrar.OnEventListener {

    public final EventForwarderRegistrar registrar;

    public EventBundleForwarder(EventForwarderRegistrar eventForwarderRegistrar) {
        this.registrar = eventForwarderRegistrar;
    }

    @Override // app.measurement.MeasurementEventRegistrar$OnEventListener
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        if (origin == null || EventBus.reservedEvents.contains(name)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putLong("timestampInMillis", timestamp);
        bundle.putBundle("params", params);
        ((EventLogger) registrar.logger).log(3, bundle);
    }
}
