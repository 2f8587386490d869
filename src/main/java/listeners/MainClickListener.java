/*
 * Routes taps on the main screen to the payment, function, music-advanced and about pages. Each
 * view gets its own instance, and its index picks the branch; any index outside 0 to 2 falls to
 * the about branch. Cases 1 and 2 first report a click event through EventTracker. All three
 * navigation branches then navigate only while the NavController's current destination is still
 * the main fragment.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.cynodex.wx_pay.widgets.pay_wx.activity.WxPayActivity;
import com.zentenix.android.iosland.R;
import com.zentenix.page.main.MainFragment;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import app.util.EventTracker;

public final class MainClickListener implements View.OnClickListener {
    public final int index;
    public final MainFragment fragment;

    @Override
    public final void onClick(View it) {
        switch (this.index) {
            case 0:
                {
                    Activity activity = this.fragment.requireActivity();
                    // The payment screen is started in a new task, and its extras carry "from" set
                    // to main.
                    Intent intent = new Intent(activity, WxPayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "main");
                    activity.startActivity(intent.putExtras(bundle));
                    return;
                }
            case 1:
                {
                    EventTracker logger = EventTracker.defaultInstance;
                    Bundle bundle = new Bundle();
                    bundle.putString("ck_go_function", "default");
                    logger.reportEvent("click", bundle);
                    // The destination check stops a second quick tap, made after navigation has
                    // already left the main fragment, from calling navigate with an action the new
                    // destination may not define; NavController rejects such a call with an
                    // exception.
                    NavDestination destination = NavHostFragment.findNavController(this.fragment).getCurrentDestination();
                    if (destination != null && destination.getId() == R.id.main_fragment) {
                        NavHostFragment.findNavController(this.fragment).navigate(R.id.main_to_function, null);
                    }
                    return;
                }
            case 2:
                {
                    EventTracker logger = EventTracker.defaultInstance;
                    Bundle bundle = new Bundle();
                    bundle.putString("ck_advanced", "default");
                    logger.reportEvent("click", bundle);
                    NavDestination destination = NavHostFragment.findNavController(this.fragment).getCurrentDestination();
                    if (destination != null && destination.getId() == R.id.main_fragment) {
                        NavController navController = NavHostFragment.findNavController(this.fragment);
                        Bundle args = new Bundle();
                        // fromMain set to true is the only argument passed here; the function and
                        // about routes pass a null bundle.
                        args.putBoolean("fromMain", true);
                        navController.navigate(R.id.main_to_music_advanced, args);
                    }
                    return;
                }
            default:
                {
                    // Unlike the other navigation branches, this default branch reports no click
                    // event.
                    NavDestination destination = NavHostFragment.findNavController(this.fragment).getCurrentDestination();
                    if (destination != null && destination.getId() == R.id.main_fragment) {
                        NavHostFragment.findNavController(this.fragment).navigate(R.id.main_to_about, null);
                    }
                    return;
                }
        }
    }

    public MainClickListener(MainFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
