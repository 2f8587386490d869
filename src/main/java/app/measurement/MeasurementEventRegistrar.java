/*
 * Registers an event listener with the measurement client. The listener is stored with a new proxy
 * in the client's shared listener list, under that list's lock. The proxy is then handed straight
 * to the client's service when one is set, or queued as a ListenerTask when there is no service or
 * the direct call throws.
 */
package app.measurement;

import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import java.util.Objects;

import common.BaseEventListener;

import sdk.ListenerProxy;
import sdk.ListenerTask;
import sdk.MeasurementClient;

public final class MeasurementEventRegistrar {
    public final MeasurementClient owner;

    public interface OnEventListener extends BaseEventListener {}

    public MeasurementEventRegistrar(MeasurementClient client) {
        this.owner = client;
    }

    public final void addOnEventListener(OnEventListener listener) {
        boolean alreadyRegistered;
        MeasurementClient client = this.owner;
        Objects.requireNonNull(client);
        ListenerProxy proxy;
        synchronized (client.listeners) {
            int i = 0;
            while (true) {
                if (i < client.listeners.size()) {
                    // Duplicates are found with equals against the first element of each stored
                    // pair. A match logs a warning and returns before any proxy is created or the
                    // service is called.
                    if (listener.equals(((Pair) client.listeners.get(i)).first)) {
                        alreadyRegistered = true;
                        break;
                    }
                    i++;
                } else {
                    alreadyRegistered = false;
                    break;
                }
            }
            if (!alreadyRegistered) {
                proxy = new ListenerProxy(listener);
                client.listeners.add(new Pair(listener, proxy));
            } else {
                Log.w(client.tag, "OnEventListener already registered.");
                return;
            }
        }
        // The service call happens outside the synchronized block, after the pair is already
        // stored, so the lock is not held during the call.
        if (client.service != null) {
            try {
                client.service.registerOnMeasurementEventListener(proxy);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w(client.tag, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        // Reached when no service is set or the direct registration threw; the task is given the
        // same proxy that was stored in the list.
        client.enqueue(new ListenerTask(client, proxy, 1));
    }
}
