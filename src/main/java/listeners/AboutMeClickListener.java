/*
 * Handles taps on the about-me screen. Each view gets its own instance, and the index and fragment
 * fixed at construction decide what every tap does.
 */
package listeners;

import android.content.Context;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.zentenix.page.main.AboutMeFragment;
import com.zentenix.page.splash.WebViewActivity;

/**
 * The index picks the action. 0 starts WebViewActivity, and any other value calls navigateUp on the
 * fragment's NavController.
 */
public final class AboutMeClickListener implements View.OnClickListener {
    public final int index;
    public final AboutMeFragment fragment;

    @Override
    public final void onClick(View it) {
        switch (this.index) {
            case 0:
                {
                    Context context = this.fragment.getContext();
                    // getContext returns null once the fragment is detached, so a late tap opens
                    // nothing instead of failing.
                    if (context != null) {
                        WebViewActivity.Companion.openPrivacyPolicy(context);
                    }
                    return;
                }
            default:
                NavHostFragment.findNavController(this.fragment).navigateUp();
        }
    }

    public AboutMeClickListener(AboutMeFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
