package listeners;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.fragment.app.OverlayPermission;

import com.zentenix.android.iosland.R;
import com.zentenix.page.main.MainPermissionFragment;

import app.util.EventTracker;

/**
 * Index 0 logs a click and navigates to the permission help page. Any other value logs
 * window_open_ck with from_set and calls OverlayPermission.request with the activity and a WindowPermissionCallback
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
                    EventTracker logger = EventTracker.defaultInstance;
                    Bundle bundle = new Bundle();
                    bundle.putString("howto_open_permission", "default");
                    logger.reportEvent("click", bundle);
                    // As in the main screen listeners, a tap off the permissions page does nothing.
                    NavDestination destination = NavHostFragment.findNavController(this.fragment).getCurrentDestination();
                    if (destination != null && destination.getId() == R.id.main_permission) {
                        NavHostFragment.findNavController(this.fragment).navigate(R.id.main_permission_to_help_permission, null);
                    }
                    return;
                }
            default:
                {
                    EventTracker logger = EventTracker.defaultInstance;
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "from_set");
                    logger.reportEvent("window_open_ck", bundle);
                    OverlayPermission.request(this.fragment.requireActivity(), new WindowPermissionCallback(this.fragment));
                    return;
                }
        }
    }

    public PermissionHelpClickListener(MainPermissionFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
