/*
 * Handles a tap on the buy-VIP button. A user who is not logged in is sent through login first,
 * with the same logging and refresh as the login button, and the click ends there. A logged-in
 * user gets the payment dialog, wired back to the pay screen through a callback adapter.
 */
package app.vip;

import user.UserManager;

import analytics.Analytics;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.zentenix.android.iosland.R;

import login.LoginCallback;

import pay.WxPayDialogFragment;

import stats.StatLogger;

public final class VipButtonClickListener implements View.OnClickListener {
    public final WxPayFragment fragment;

    public VipButtonClickListener(WxPayFragment wxPayFragment) {
        this.fragment = wxPayFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // After a successful login the user must tap again, since the dialog is opened only on the
        // logged-in path.
        if (!UserManager.getInstance().isLoggedIn()) {
            StatLogger.logLoginStart();
            UserManager.getInstance().login(new LoginCallback() {
                @Override
                public final void onFailure(int errorCode) {
                    StatLogger.logLoginFail(fragment.errorCodeName(errorCode));
                    Toast.makeText(fragment.activity, R.string.error_login, Toast.LENGTH_SHORT).show();
                }

                @Override
                public final void onSuccess() {
                    StatLogger.logLoginSuccess(fragment.fromPage);
                    fragment.refreshUserInfo();
                    if (UserManager.getInstance().isVip()) {
                        Analytics.getInstance().refresh();
                    }
                }
            });
            // Returns so the dialog is never shown while login is still pending.
            return;
        }
        WxPayDialogFragment dialog = new WxPayDialogFragment();
        // The dialog's callback adapter uses type 1, with the pay screen as its target.
        dialog.listener = new CallbackAdapter(this.fragment, 1);
        // The parent fragment manager is used, so the dialog lives beside the pay screen rather
        // than inside it.
        FragmentManager fragmentManager = this.fragment.getParentFragmentManager();
        // The dialog is added under the tag "WxPayActivity".
        dialog.show(fragmentManager, "WxPayActivity");
    }
}
