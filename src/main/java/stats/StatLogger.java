/*
 * Reports the three sign-in steps as Analytics events under WeChatSdk.LOGIN_EVENT, each with its
 * own fixed key: the start, a failure with its reason, and a success with where the sign-in began.
 */
package stats;

import analytics.Analytics;
import wechat.WeChatSdk;

/** Sign-in statistics, reported under WeChatSdk.LOGIN_EVENT. */
public final class StatLogger {
    public static void logLoginStart() {
        Analytics.getInstance().logEvent(WeChatSdk.LOGIN_EVENT, "lg_in_st", "start");
    }

    public static void logLoginFail(String reason) {
        Analytics.getInstance().logEvent(WeChatSdk.LOGIN_EVENT, "lg_in_fl", reason);
    }

    public static void logLoginSuccess(String from) {
        Analytics.getInstance().logEvent(WeChatSdk.LOGIN_EVENT, "lg_in_sc", from);
    }
}
