package api;

import android.content.Context;

/**
 * The app server's addresses. One setting, the system property "app.server", gives their base;
 * without it they point at the local stand-in (stubs.server.AppServer) on 127.0.0.1.
 */
public final class ApiUrls {
    public static final String DEFAULT_BASE = "http://127.0.0.1:8765";

    public static String base() {
        return System.getProperty("app.server", DEFAULT_BASE);
    }

    public static String productListUrl(Context context) {
        return base() + "/api/iosland/products?pkg=" + context.getPackageName();
    }

    public static String loginUrl() {
        return base() + "/api/iosland/user/login";
    }

    public static String orderUrl() {
        return base() + "/api/iosland/pay/wechat/order";
    }
}
