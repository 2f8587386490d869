package app.vip;

import account.AccountStatus;
import account.UserManager;

import analytics.Analytics;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.z_2;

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
        // A logged-out click only starts login and returns. The pay dialog opens on a later click,
        // once the user is logged in.
        if (!UserManager.getInstance().isLoggedIn()) {
            StatLogger.logLoginStart();
            UserManager.getInstance().login(new LoginCallback() {
                @Override
                public final void onFailure(int i) {
                    // A failed login logs the mapped error name and shows a toast.
                    StatLogger.logLoginFail(WxPayFragment.errorCodeName(fragment, i));
                    Toast.makeText(fragment.activity, R.string.error_login, 0).show();
                }

                @Override
                public final void onSuccess() {
                    StatLogger.logLoginSuccess(fragment.fromPage);
                    // A successful login refreshes the user info, and refreshes analytics only
                    // when the account is active.
                    fragment.refreshUserInfo();
                    if (AccountStatus.getInstance().isActive()) {
                        Analytics.getInstance().refresh();
                    }
                }
            });
            return;
        }
        WxPayDialogFragment dialog = new WxPayDialogFragment();
        // The dialog's callback adapter uses type 1, with this listener as its target.
        dialog.listener = new CallbackAdapter(this, 1);
        z_2 fragmentManager = this.fragment.h();
        dialog.B0 = false;
        dialog.C0 = true;
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.p = true;
        // The dialog is added under the tag "WxPayActivity", and the transaction is committed on
        // the next line.
        transaction.i(0, dialog, "WxPayActivity", 1);
        transaction.c();
    }
}
