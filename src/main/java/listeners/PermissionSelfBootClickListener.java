/*
 * Handles the back and auto-start buttons of the permission page. The index fixed by the
 * constructor decides which button a listener serves.
 */
package listeners;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.zentenix.page.main.MainPermissionFragment;

import autostart.AutoStartManager;

import app.util.EventTracker;

/**
 * Index 0 calls navigateUp on the fragment's NavController without logging. Any other value logs
 * ck_self_boot and then opens the auto-start settings through AutoStartManager.
 */
public final class PermissionSelfBootClickListener implements View.OnClickListener {
    public final int index;
    public final MainPermissionFragment fragment;

    @Override
    public final void onClick(View it) {
        switch (this.index) {
            case 0:
                // Going up needs no destination check, unlike the forward navigation in the other
                // listeners.
                NavHostFragment.findNavController(this.fragment).navigateUp();
                return;
            default:
                {
                    EventTracker logger = EventTracker.defaultInstance;
                    Bundle bundle = new Bundle();
                    bundle.putString("ck_self_boot", "from_set");
                    logger.reportEvent("click", bundle);
                    // requireActivity throws IllegalStateException if the fragment is no longer
                    // attached. The click event has already been reported by that point.
                    AutoStartManager.openSettings(this.fragment.requireActivity());
                    return;
                }
        }
    }

    public PermissionSelfBootClickListener(MainPermissionFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
