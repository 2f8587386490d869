package listeners;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.fragment.app.o0_2;

import com.zentenix.android.iosland.R;
import com.zentenix.page.main.MainPermissionFragment;

import app.util.AppUtils2;

/**
 * Index 0 logs a click and navigates to the permission help page. Any other value logs
 * window_open_ck with from_set and calls o0_2.g with the activity and a WindowPermissionCallback
 * for this fragment.
 */
public final class PermissionHelpClickListener implements View.OnClickListener {
    public final int index;
    public final MainPermissionFragment fragment;

    @Override
    public final void onClick(View it) {
        switch (this.index) {
            case 0:
                {
                    AppUtils2 logger = AppUtils2.INSTANCE;
                    Bundle bundle = new Bundle();
                    bundle.putString("howto_open_permission", "default");
                    logger.logEvent("click", bundle);
                    // As in the main screen listeners, a tap off the permissions page does nothing.
                    NavDestination destination = NavHostFragment.findNavController(this.fragment).getCurrentDestination();
                    if (destination != null && destination.getId() == R.id.main_permission) {
                        NavHostFragment.findNavController(this.fragment).navigate(R.id.main_permission_to_help_permission, null);
                    }
                    return;
                }
            default:
                {
                    AppUtils2 logger = AppUtils2.INSTANCE;
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "from_set");
                    logger.logEvent("window_open_ck", bundle);
                    o0_2.g(this.fragment.requireActivity(), new WindowPermissionCallback(this.fragment));
                    return;
                }
        }
    }

    public PermissionHelpClickListener(MainPermissionFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
