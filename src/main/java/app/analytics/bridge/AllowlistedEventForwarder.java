/*
 * Passes a measurement event on to the logger held by an EventAllowlist, but only when the event
 * name is in that allowlist's set of allowed events.
 */
package app.analytics.bridge;

import android.os.Bundle;

import app.measurement.MeasurementEventRegistrar;

import logging.EventLogger;

import lookup.EventNames;

import java.util.HashSet;

public final class AllowlistedEventForwarder implements MeasurementEventRegistrar.OnEventListener {

    public final EventAllowlist allowlist;

    public AllowlistedEventForwarder(EventAllowlist eventAllowlist) {
        this.allowlist = eventAllowlist;
    }

    @Override // app.measurement.MeasurementEventRegistrar$OnEventListener
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        if (!allowlist.allowedEvents.contains(name)) {
            return;
        }
        Bundle bundle = new Bundle();
        HashSet hashSet = EventBus.reservedEvents;
        // A name that EventNames maps is logged in its public form; any other allowed name is
        // logged as received under the "events" key.
        String publicName = EventNames.toPublicName(name);
        if (publicName != null) {
            name = publicName;
        }
        bundle.putString("events", name);
        ((EventLogger) allowlist.logger).log(2, bundle);
    }
}
