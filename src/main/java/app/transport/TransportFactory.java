package app.transport;

import java.util.concurrent.TimeUnit;

import coroutines.Intrinsics;

import http.Resource;

// Lazily creates the shared HTTP client.
public final class TransportFactory {
    public static Resource instance;

    /**
     * Builds the client on first call and reuses it afterwards; each executor slot gets its own
     * new executor.
     */
    public static Resource getInstance () {
        if (instance == null) {
            final Resource.Builder builder = new Resource.Builder ();
            // Only asserts that TimeUnit.SECONDS is non-null; no timeout is set on the builder.
            Intrinsics.checkNotNullParameter (TimeUnit.SECONDS, "unit");
            builder.ioExecutor = netutil.ConnectionUtil.newExecutor ();
            builder.blockingExecutor = netutil.ConnectionUtil.newExecutor ();
            builder.backgroundExecutor = netutil.ConnectionUtil.newExecutor ();
            instance = new Resource (builder);
        }
        return instance;
    }
}
