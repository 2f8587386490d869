package app.ui.listeners;

import app.binding.HomeBinding;
import app.dispatch.EventLogger;
import app.permission.NotificationAccess;
import app.runtime.Intrinsics;
import app.sync.SyncGuard;
import app.transport.EventTarget;
import app.upload.EventUploader;
import app.util.AppUtils2;

import com.zentenix.view.FontTextView;

/**
 * Handles permission request results; {@code action} selects notification access or Bluetooth.
 */
public final class PermissionResultCallback implements androidx.activity.result.b_2, SyncGuard.Section {
   public final int action;
   public final Object first;
   public final Object second;

   /**
    * first and second are cast by whichever method runs. execute() always expects an EventUploader
    * and an EventTarget, while c() expects a NecessaryPermissionFragment and its HomeBinding.
    */
   public PermissionResultCallback(Object first, Object second, int action) {
      this.action = action;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object execute() {
      EventUploader uploader = (EventUploader)this.first;
      EventTarget target = (EventTarget)this.second;
      return uploader.store.load(target);
   }

   @Override
   public final void c(Object it) {
      // Action 0 handles the notification-access result. Any other value handles the Bluetooth
      // permission result.
      switch (this.action) {
         case 0:
            NecessaryPermissionFragment fragment = (NecessaryPermissionFragment)this.first;
            HomeBinding binding = (HomeBinding)this.second;
            // The returned result is not read. Notification access is queried again, so the button
            // is marked only when access is granted.
            androidx.activity.result.a_2 result = (androidx.activity.result.a_2)it;
            int defaultFlag = NecessaryPermissionFragment.defaultFlag;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(binding, "$binding");
            if (NotificationAccess.instance.isGranted(fragment.T())) {
               EventLogger.logEvent("ss_notify_permission", "from_new_user", AppUtils2.defaultInstance, "success");
               FontTextView notificationButton = (FontTextView)binding.notificationPermBt;
               Intrinsics.checkNotNullExpressionValue(notificationButton, "binding.notificationPermBt");
               fragment.markAsGranted(notificationButton);
            }
            break;
         default:
            NecessaryPermissionFragment bluetoothFragment = (NecessaryPermissionFragment)this.first;
            HomeBinding bluetoothBinding = (HomeBinding)this.second;
            // The result must be a non-null Boolean, since the if below unboxes it.
            Boolean granted = (Boolean)it;
            int flag = NecessaryPermissionFragment.defaultFlag;
            Intrinsics.checkNotNullParameter(bluetoothFragment, "this$0");
            Intrinsics.checkNotNullParameter(bluetoothBinding, "$binding");
            Intrinsics.checkNotNullExpressionValue(granted, "it");
            if (granted) {
               EventLogger.logEvent("ss_blue_tooth_permission", "from_new_user", AppUtils2.defaultInstance, "success");
               FontTextView bluetoothButton = bluetoothBinding.bluetoothPermBt;
               Intrinsics.checkNotNullExpressionValue(bluetoothButton, "binding.bluetoothPermBt");
               bluetoothFragment.markAsGranted(bluetoothButton);
            }
      }
   }
}
