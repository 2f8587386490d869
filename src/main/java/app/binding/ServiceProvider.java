package app.binding;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.concurrent.Executor;

import backends.BackendRegistry;
import inject.Provider;
import persistence.ClientHealthMetricsStore;
import persistence.EventStore;
import scheduling.Uploader;
import scheduling.WorkScheduler;
import synchronization.SynchronizationGuard;
import time.Clock;
import time.EventClockFactory;
import time.UptimeClockFactory;

/**
 * Builds a new Uploader on every get(), pulling a fresh value from each provider at call time.
 */
public final class ServiceProvider implements Provider {
    public final Object contextProvider;
    public final Object backendProvider;
    public final Object storeProvider;
    public final Object configProvider;
    public final Object executorProvider;
    public final Object loggerProvider;
    public final Object firstProvider;
    public final Object secondProvider;
    public final Object tracerProvider;

    public ServiceProvider(Provider context,
                           Provider backend,
                           Provider store,
                           Provider config,
                           Provider executor,
                           Provider logger,
                           Provider tracer) {
        // The two clock factories are fixed singletons rather than injected providers.
        EventClockFactory eventClock = EventClockFactory.InstanceHolder.INSTANCE;
        UptimeClockFactory uptimeClock = UptimeClockFactory.InstanceHolder.INSTANCE;
        this.contextProvider = context;
        this.backendProvider = backend;
        this.storeProvider = store;
        this.configProvider = config;
        this.executorProvider = executor;
        this.loggerProvider = logger;
        // The event clock goes first and the uptime clock second, matching the order of Uploader's
        // two Clock parameters.
        this.firstProvider = eventClock;
        this.secondProvider = uptimeClock;
        this.tracerProvider = tracer;
    }

    @Override
    public final Object get() {
        // Each provider must yield the type it is cast to, or get() throws ClassCastException.
        // configProvider supplies the WorkScheduler, loggerProvider the SynchronizationGuard, and
        // tracerProvider the ClientHealthMetricsStore.
        return new Uploader((Context)((Provider)this.contextProvider).get(), (BackendRegistry)((Provider)this.backendProvider).get(), (EventStore)((Provider)this.storeProvider).get(), (WorkScheduler)((Provider)this.configProvider).get(), (Executor)((Provider)this.executorProvider).get(), (SynchronizationGuard)((Provider)this.loggerProvider).get(), (Clock)((Provider)this.firstProvider).get(), (Clock)((Provider)this.secondProvider).get(), (ClientHealthMetricsStore)((Provider)this.tracerProvider).get());
    }

    /**
     * This form stores views, not providers, so calling get() on such an instance fails the
     * Provider cast.
     */
    public ServiceProvider(LinearLayoutCompat chat_container,
                           ImageView button_send,
                           ImageView edit_gchat_message,
                           ImageView button_chatbox_key,
                           TextView textview_gchat_material,
                           ImageView button_chatbox_sticker,
                           ImageView button_chatbox_photo,
                           ImageView button_chatbox_gif,
                           TextView textview_gchat
                           ) {
        this.contextProvider = chat_container;
        this.backendProvider = button_send;
        this.storeProvider = edit_gchat_message;
        this.configProvider = button_chatbox_key;
        this.secondProvider = textview_gchat_material;
        this.executorProvider = button_chatbox_sticker;
        this.loggerProvider = button_chatbox_photo;
        this.firstProvider = button_chatbox_gif;
        this.tracerProvider = textview_gchat;
    }
}
