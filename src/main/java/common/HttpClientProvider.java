/*
 * Returns whatever OkHttpClient TransportFactory.getInstance gives, with no state or setup of its
 * own.
 */
package common;

import app.transport.TransportFactory;
import okhttp3.OkHttpClient;

/** The shared HTTP client. */
public final class HttpClientProvider {
    public static OkHttpClient getClient() {
        return TransportFactory.getInstance();
    }
}
