/*
 * Handles the result of a purchase for the pay screen. Any code other than 200 counts as failure
 * and is logged with the code as its reason. Code 200 with success shows the success message and
 * animation, then closes the screen after a delay.
 */
package app.vip;

import user.PayCallback;

import analytics.Analytics;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zentenix.android.iosland.R;

import kotlin.jvm.internal.Intrinsics;

public final class PayResultCallback implements PayCallback {
    public final WxPayFragment fragment;

    public PayResultCallback(WxPayFragment wxPayFragment) {
        this.fragment = wxPayFragment;
    }

    @Override
    public final void onPayResult(boolean success, int code) {
        // The code is checked before the flag, so code 500 with success true is still treated as
        // failure.
        if (code != 200) {
            String reason = String.valueOf(code);
            Analytics analytics = Analytics.getInstance();
            Bundle bundle = new Bundle();
            bundle.putString("reason", reason);
            analytics.logEvent(bundle, "buy_fail");
            Toast.makeText(this.fragment.activity, R.string.buy_vip_fail, Toast.LENGTH_SHORT).show();
        } else if (success) {
            String from = this.fragment.fromPage;
            // Throws if the fragment's source page is null, before any event is logged.
            Intrinsics.checkNotNullParameter(from, "from");
            Analytics analytics = Analytics.getInstance();
            Bundle bundle = new Bundle();
            bundle.putString("from", from);
            analytics.logEvent(bundle, "wx_success");
            this.fragment.successText.setText(this.fragment.getResources().getString(R.string.be_vip_success, this.fragment.getString(R.string.app_name)));
            this.fragment.successLayout.setVisibility(View.VISIBLE);
            // Starts the success animation.
            this.fragment.successAnimation.playAnimation();
            Analytics.getInstance().refresh();
            // After 3000 ms the runnable calls the fragment's close handler, giving the animation
            // time to play.
            this.fragment.successLayout.postDelayed(new RefreshRunnable(this.fragment), 3000);
        }
    }
}
