package app.vip;

import user.PayCallback;

import analytics.Analytics;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.zentenix.android.iosland.R;

import kotlin.jvm.internal.Intrinsics;

public final class PayResultCallback implements PayCallback {
    public final WxPayFragment fragment;

    public PayResultCallback(WxPayFragment wxPayFragment) {
        this.fragment = wxPayFragment;
    }

    @Override
    public final void onPayResult(boolean success, int code) {
        // Any code other than 200 counts as a failure whatever success says. A 200 with success
        // false does nothing.
        if (code != 200) {
            String reason = String.valueOf(code);
            Intrinsics.checkNotNullParameter(reason, "reason");
            Analytics analytics = Analytics.getInstance();
            Bundle bundle = new Bundle();
            bundle.putString("reason", reason);
            analytics.logEvent(bundle, "buy_fail");
            Toast.makeText(this.fragment.activity, com.zentenix.android.iosland.R.string.buy_vip_fail, 0).show();
        } else if (success) {
            String from = this.fragment.fromPage;
            Intrinsics.checkNotNullParameter(from, "from");
            Analytics analytics = Analytics.getInstance();
            Bundle bundle = new Bundle();
            bundle.putString("from", from);
            analytics.logEvent(bundle, "wx_success");
            TextView successText = this.fragment.successText;
            successText.setText(this.fragment.getResources().getString(com.zentenix.android.iosland.R.string.be_vip_success, this.fragment.getString(R.string.app_name)));
            this.fragment.successLayout.setVisibility(0);
            LottieAnimationView animationView = this.fragment.successAnimation;
            // Starts the success animation.
            animationView.playAnimation();
            Analytics.getInstance().refresh();
            // After 3000 ms (3 s), RefreshRunnable closes the fragment.
            this.fragment.successLayout.postDelayed(new RefreshRunnable(this.fragment), 3000);
        }
    }
}
