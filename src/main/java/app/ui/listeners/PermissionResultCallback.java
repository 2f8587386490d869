/*
 * Reacts to permission results from the new-user permission page by logging success and marking
 * the matching button as granted. Action 0 ignores the delivered value and re-queries notification
 * permission. Any other action relies on the Boolean carried by the result.
 */
package app.ui.listeners;

import androidx.activity.result.ActivityResultCallback;

import app.binding.HomeBinding;
import app.dispatch.EventLogger;
import app.util.EventTracker;

import com.zentenix.view.FontTextView;

import permission.PermissionChecker;

/**
 * Handles permission request results; {@code action} selects notification access or Bluetooth.
 */
public final class PermissionResultCallback<O> implements ActivityResultCallback<O> {
   public final int action;
   public final Object first;
   public final Object second;

   /**
    * first and second are a NecessaryPermissionFragment and its HomeBinding.
    */
   public PermissionResultCallback(Object first, Object second, int action) {
      this.action = action;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void onActivityResult(O it) {
      switch (this.action) {
         case 0:
            NecessaryPermissionFragment fragment = (NecessaryPermissionFragment)this.first;
            HomeBinding binding = (HomeBinding)this.second;
            // The delivered value is not used here. Notification access is checked again from the
            // fragment's context, which requires the fragment to be attached.
            if (PermissionChecker.hasNotificationPermission(fragment.requireContext())) {
               EventLogger.logEvent("ss_notify_permission", "from_new_user", EventTracker.defaultInstance, "success");
               // leftDot is cast to FontTextView, so that view in the layout must be one.
               FontTextView notificationButton = (FontTextView)binding.leftDot;
               fragment.markAsGranted(notificationButton);
            }
            break;
         default:
            NecessaryPermissionFragment bluetoothFragment = (NecessaryPermissionFragment)this.first;
            HomeBinding bluetoothBinding = (HomeBinding)this.second;
            // Unboxing a null result here would throw NullPointerException, and a non-Boolean
            // result fails the cast.
            Boolean granted = (Boolean)it;
            if (granted) {
               EventLogger.logEvent("ss_blue_tooth_permission", "from_new_user", EventTracker.defaultInstance, "success");
               FontTextView bluetoothButton = bluetoothBinding.titleText;
               bluetoothFragment.markAsGranted(bluetoothButton);
            }
      }
   }
}
