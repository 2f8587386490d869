/*
 * Starts the login flow when the pay screen's login button is tapped, records start, failure and
 * success in the stats logger, and on success refreshes the screen's user info.
 */
package app.vip;

import user.UserManager;

import analytics.Analytics;

import android.view.View;
import android.widget.Toast;

import com.zentenix.android.iosland.R;

import login.LoginCallback;

import stats.StatLogger;

public final class LoginButtonClickListener implements View.OnClickListener {
    public final WxPayFragment fragment;

    public LoginButtonClickListener(WxPayFragment wxPayFragment) {
        this.fragment = wxPayFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // When already logged in, the click does nothing.
        if (!UserManager.getInstance().isLoggedIn()) {
            StatLogger.logLoginStart();
            UserManager.getInstance().login(new LoginCallback() {
                @Override
                public final void onFailure(int errorCode) {
                    // The numeric error is turned into a name by the fragment before logging.
                    StatLogger.logLoginFail(fragment.errorCodeName(errorCode));
                    Toast.makeText(fragment.activity, R.string.error_login, Toast.LENGTH_SHORT).show();
                }

                @Override
                public final void onSuccess() {
                    StatLogger.logLoginSuccess(fragment.fromPage);
                    fragment.refreshUserInfo();
                    // Analytics is refreshed only when the fresh login reports a VIP account.
                    if (UserManager.getInstance().isVip()) {
                        Analytics.getInstance().refresh();
                    }
                }
            });
        }
    }
}
