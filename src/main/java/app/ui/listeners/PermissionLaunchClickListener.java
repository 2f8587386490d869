/*
 * Opens a system permission screen when clicked, through a launcher supplied by the caller. Action
 * 0 reports a click and tries the notification listener settings action, falling back to an
 * explicit settings component. Any other action logs a Bluetooth click and requests the Bluetooth
 * connect permission.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.dispatch.EventLogger;
import app.util.EventTracker;

/**
 * Click listener that opens a permission request through the given launcher;
 * {@code action} selects notification access or Bluetooth.
 */
public final class PermissionLaunchClickListener implements View.OnClickListener {
   public final int action;
   /**
    * The launcher is raw: action 0 passes Intents and other actions pass a permission string, so
    * the launcher's contract must match the action it is paired with.
    */
   public final ActivityResultLauncher launcher;

   public PermissionLaunchClickListener(ActivityResultLauncher launcher, int action) {
      this.action = action;
      this.launcher = launcher;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0:
            ActivityResultLauncher registerForActivityResult = this.launcher;
            EventTracker analytics = EventTracker.defaultInstance;
            Bundle params = new Bundle();
            params.putString("notify_open", "from_new_user");
            analytics.reportEvent("click", params);

            // Only ActivityNotFoundException triggers the fallback; any other failure from launch
            // propagates to the caller.
            try {
               registerForActivityResult.launch(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            } catch (ActivityNotFoundException notFound) {
               // Fall back to the explicit settings activity
               try {
                  // Any exception from this second attempt is swallowed, so the click then ends
                  // without opening a screen.
                  Intent intent = new Intent();
                  intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                  intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                  registerForActivityResult.launch(intent);
               } catch (Exception ignored) {
               }
            }
            break;
         default:
            ActivityResultLauncher permissionLauncher = this.launcher;
            EventLogger.logEvent("blue_tooth_open", "from_new_user", EventTracker.defaultInstance, "click");
            permissionLauncher.launch("android.permission.BLUETOOTH_CONNECT");
      }
   }
}
