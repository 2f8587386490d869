/*
 * Serves clicks on onboarding screens, with action choosing between the guide pager and the
 * stability permission page. Action 0 advances the guide pager by one page and wraps to page 0. It
 * treats the wrap as finishing the guide: it reports completion and starts an app-scoped
 * coroutine, plus a navigation coroutine in the fragment's lifecycle scope when an activity is
 * attached. Any other action reports a click and asks the system, through the given launcher, to
 * exempt this app from battery optimizations.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import app.coroutines.CoroutineLauncher;
import app.dispatch.EventLogger;
import app.util.AppUtils;
import app.util.EventTracker;

import com.zentenix.App;
import com.zentenix.page.guide.HomeViewPagerFragment;

/**
 * Click listener for the onboarding screens; {@code action} selects which view it serves.
 */
public final class OnboardingClickListener implements View.OnClickListener {
   public final int action;
   public final Fragment target;
   public final Object extra;

   public OnboardingClickListener(Fragment fragment, Object extra, int action) {
      this.action = action;
      this.target = fragment;
      this.extra = extra;
   }

   @Override
   public final void onClick(View it) {
      switch (this.action) {
         case 0:
            HomeViewPagerFragment guideFragment = (HomeViewPagerFragment)this.target;
            PermissionPagerAdapter guidePagerAdapter = (PermissionPagerAdapter)this.extra;
            // With three fragments, currentPage 0 gives 1, while currentPage 2 gives 0, which is
            // the finish case. An empty fragment list makes the remainder throw
            // ArithmeticException.
            int nextPage = (guideFragment.currentPage + 1) % guidePagerAdapter.getFragments().size();
            if (nextPage == 1) {
               EventLogger.logEvent("permission_next_ck", "default", EventTracker.defaultInstance, "click");
            }

            // setCurrentItem runs only for a non-zero page, so the pager never wraps back to page
            // 0 by itself.
            if (nextPage != 0) {
               guideFragment.getBinding().viewPager.setCurrentItem(nextPage);
            } else {
               // Last page: finish the guide
               EventTracker.defaultInstance.reportEvent("size_set_ck_complete", null);
               CoroutineLauncher.launch(App.appScope, null, new GuideStartCoroutine(null), 3);
               // The navigation coroutine needs the value of getActivity(). When it is null, only the
               // App.appScope launch above happens.
               FragmentActivity activity = guideFragment.getActivity();
               if (activity != null) {
                  CoroutineLauncher.launch(AppUtils.getLifecycleScope(guideFragment), null, new NewUserNavigationCoroutine(guideFragment, activity, null), 3);
               }
            }
            break;
         default:
            StabilityPermissionFragment stabilityFragment = (StabilityPermissionFragment)this.target;
            ActivityResultLauncher registerForActivityResult = (ActivityResultLauncher)this.extra;
            EventTracker analytics = EventTracker.defaultInstance;
            Bundle params = new Bundle();
            params.putString("ck_open_back", "from_new_user");
            analytics.reportEvent("click", params);
            Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            // requireContext throws if the fragment is detached. The outcome of the settings
            // screen goes to the callback registered with the launcher.
            intent.setData(Uri.parse(new StringBuilder("package:").append(stabilityFragment.requireContext().getPackageName()).toString()));
            registerForActivityResult.launch(intent);
      }
   }
}
