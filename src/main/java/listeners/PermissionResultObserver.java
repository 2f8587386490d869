/*
 * Serves the permission page both as an activity-result callback and as a lifecycle Observer, with
 * an index chosen at construction. As a callback, it re-checks notification access or reads the
 * Bluetooth grant result, then reports success and marks the matching button granted. As an
 * observer, it mirrors a Boolean into the hide-back switch. Nothing happens when a permission
 * stays denied.
 */
package listeners;

import android.os.Bundle;
import android.widget.Switch;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.zentenix.page.main.MainPermissionFragment;
import com.zentenix.view.FontTextView;

import permission.PermissionChecker;

import app.util.EventTracker;

public final class PermissionResultObserver<T> implements Observer<T>, ActivityResultCallback<T> {
    public final int index;
    public final MainPermissionFragment fragment;

    /**
     * Index 1 handles the return from the notification settings, otherwise the
     * Bluetooth permission result; a granted permission is logged and its button updated.
     */
    @Override
    public final void onActivityResult(T result) {
        switch (this.index) {
            case 1:
                {
                    // The result is ignored in this branch. Notification access is read again
                    // through PermissionChecker, because the user may leave the settings screen
                    // with or without granting it.
                    if (PermissionChecker.Companion.hasNotificationPermission(this.fragment.requireContext())) {
                        EventTracker logger = EventTracker.defaultInstance;
                        Bundle bundle = new Bundle();
                        bundle.putString("ss_notify_permission", "from_set");
                        logger.reportEvent("success", bundle);
                        FontTextView button = this.fragment.getBinding().notificationPermBt;
                        this.fragment.markPermissionGranted(button);
                    }
                    return;
                }
            default:
                {
                    // The cast expects a Boolean, as a permission request delivers; the value must
                    // be non-null to unbox in the if.
                    Boolean granted = (Boolean) result;
                    if (granted) {
                        EventTracker logger = EventTracker.defaultInstance;
                        Bundle bundle = new Bundle();
                        bundle.putString("ss_blue_tooth_permission", "from_set");
                        logger.reportEvent("success", bundle);
                        FontTextView button = this.fragment.getBinding().bluetoothPermBt;
                        this.fragment.markPermissionGranted(button);
                    }
                    return;
                }
        }
    }

    @Override
    public final void onChanged(T result) {
        // onChanged ignores the index and expects a non-null Boolean.
        Boolean hide = (Boolean) result;
        Switch hideSwitch = this.fragment.getBinding().hideBackBt;
        hideSwitch.setChecked(hide);
    }

    public PermissionResultObserver(MainPermissionFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
