/*
 * Routes taps on the main screen's settings entries to the permission, display size, advanced and
 * notification setting pages. Each instance is built with an index: 0 to 2 select a page, and any
 * other value falls to the notification setting page. Every branch reports a click event whose
 * bundle key names the entry. It then navigates only when the current destination is still the
 * main fragment.
 */
package listeners;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.zentenix.android.iosland.R;
import com.zentenix.page.main.MainFragment;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import app.util.EventTracker;

public final class MainSettingsClickListener implements View.OnClickListener {
    public final int index;
    public final MainFragment fragment;

    @Override
    public final void onClick(View it) {
        // Follows the same pattern as MainClickListener. Index 2 here reports the same ck_advanced
        // key as that class's index 2, but it navigates by main_to_advanced rather than
        // main_to_music_advanced.
        switch (this.index) {
            case 0:
                {
                    EventTracker logger = EventTracker.defaultInstance;
                    Bundle bundle = new Bundle();
                    bundle.putString("open_permission", "default");
                    logger.reportEvent("click", bundle);
                    // The guard ignores taps that arrive after a transition has already begun,
                    // because the next destination need not define main_to_permission.
                    NavDestination destination = NavHostFragment.findNavController(this.fragment).getCurrentDestination();
                    if (destination != null && destination.getId() == R.id.main_fragment) {
                        NavHostFragment.findNavController(this.fragment).navigate(R.id.main_to_permission, null);
                    }
                    return;
                }
            case 1:
                {
                    EventTracker logger = EventTracker.defaultInstance;
                    Bundle bundle = new Bundle();
                    bundle.putString("ck_show_set", "default");
                    logger.reportEvent("click", bundle);
                    NavDestination destination = NavHostFragment.findNavController(this.fragment).getCurrentDestination();
                    if (destination != null && destination.getId() == R.id.main_fragment) {
                        NavController navController = NavHostFragment.findNavController(this.fragment);
                        Bundle args = new Bundle();
                        // The display size and notification pages receive fromMain as true; the
                        // permission and advanced routes pass a null bundle.
                        args.putBoolean("fromMain", true);
                        navController.navigate(R.id.main_to_display_size_setting, args);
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
                        NavHostFragment.findNavController(this.fragment).navigate(R.id.main_to_advanced, null);
                    }
                    return;
                }
            // Any index above 2, or any negative index, lands here.
            default:
                {
                    EventTracker logger = EventTracker.defaultInstance;
                    Bundle bundle = new Bundle();
                    bundle.putString("ck_notify", "default");
                    logger.reportEvent("click", bundle);
                    NavDestination destination = NavHostFragment.findNavController(this.fragment).getCurrentDestination();
                    if (destination != null && destination.getId() == R.id.main_fragment) {
                        NavController navController = NavHostFragment.findNavController(this.fragment);
                        Bundle args = new Bundle();
                        args.putBoolean("fromMain", true);
                        navController.navigate(R.id.main_to_notify_setting, args);
                    }
                    return;
                }
        }
    }

    /**
     * The index is fixed for the listener's life, so one instance serves one view.
     */
    public MainSettingsClickListener(MainFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
