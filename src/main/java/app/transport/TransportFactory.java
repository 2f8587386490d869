package app.transport;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

// Lazily creates the shared HTTP client.
public final class TransportFactory {
    public static OkHttpClient instance;

    /**
     * Builds the client on first call and reuses it afterwards; each timeout is 10 s.
     */
    public static OkHttpClient getInstance () {
        if (instance == null) {
            final OkHttpClient.Builder builder = new OkHttpClient.Builder ();
            builder.connectTimeout (10, TimeUnit.SECONDS);
            builder.readTimeout (10, TimeUnit.SECONDS);
            builder.writeTimeout (10, TimeUnit.SECONDS);
            instance = builder.build ();
        }
        return instance;
    }
}
