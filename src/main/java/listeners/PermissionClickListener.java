/*
 * Turns taps on the permission page into activity-result launches through a single
 * ActivityResultLauncher supplied by the caller. The same launcher is given an Intent in one
 * branch and a permission string in the other. The caller must therefore pass a launcher whose
 * input type matches the index it gives.
 */
package listeners;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.dispatch.EventLogger;
import app.util.EventTracker;

public final class PermissionClickListener implements View.OnClickListener {
    public final int index;
    public final ActivityResultLauncher launcher;

    /**
     * Index 0 opens the notification listener settings, otherwise the Bluetooth
     * connect permission is requested; both log the click first.
     */
    @Override
    public final void onClick(View it) {
        switch (this.index) {
            case 0:
                {
                    EventTracker logger = EventTracker.defaultInstance;
                    Bundle bundle = new Bundle();
                    bundle.putString("notify_open", "from_set");
                    logger.reportEvent("click", bundle);
                    try {
                        // If no activity handles the settings action, launch throws
                        // ActivityNotFoundException, and the explicit settings component below is
                        // tried instead.
                        this.launcher.launch(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                    } catch (ActivityNotFoundException e1) {
                        // Fall back to the settings activity for notification access
                        try {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName("com.android.settings",
                                    "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                            intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                            this.launcher.launch(intent);
                        } catch (Exception e2) {}
                    }
                    return;
                }
            default:
                EventLogger.log("blue_tooth_open", "from_set", EventTracker.defaultInstance, "click");
                // BLUETOOTH_CONNECT is a runtime permission only on Android 12 and newer. The
                // grant result arrives in the launcher's registered callback, not here.
                this.launcher.launch("android.permission.BLUETOOTH_CONNECT");
        }
    }

    public PermissionClickListener(ActivityResultLauncher launcher, int index) {
        this.index = index;
        this.launcher = launcher;
    }
}
