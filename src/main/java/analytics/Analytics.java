package analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The app's event entry. Events and the pay page's outcomes go to the listener the App sets
 * (unnamed.PayCallbacks); with no listener they are dropped.
 */
public final class Analytics {
    private static final Analytics instance = new Analytics();

    public AnalyticsListener listener;

    public static Analytics getInstance() {
        return instance;
    }

    public AnalyticsListener getListener() {
        return listener;
    }

    public void logEvent(Bundle params, String name) {
        if (listener != null) {
            listener.reportEvent(params, name);
        }
    }

    public void logParamsEvent(Bundle params, String name) {
        logEvent(params, name);
    }

    public void logEvent(Context context, String name) {
        logEvent((Bundle) null, name);
    }

    public void logShowEvent(Context context, String type, String name) {
        logEvent(name, "type", type);
    }

    public void logEvent(String name, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        logEvent(params, name);
    }

    /** The user is VIP now (paid, or signed in as VIP): the listener turns the paid features on. */
    public void refresh() {
        if (listener != null) {
            listener.paySuccess();
        }
    }

    public interface AnalyticsListener {
        void navigateToMain(Activity activity);

        void reportEvent(Bundle params, String eventName);

        void paySuccess();

        void onValueSet(Context context, String key, String value);

        void onKeyRemoved(Context context, String key);

        void onDismissed();

        void onIdle();

        default void onCategoryShow() {
        }

        default void onPaymentStart() {
        }
    }
}
