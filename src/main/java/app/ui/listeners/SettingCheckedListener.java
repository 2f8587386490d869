/*
 * Applies a settings switch change by dispatching on action, casting target to match, and starting
 * a coroutine that carries the new checked state. Actions 0 and 1 first update the
 * exclude-from-recents setting from the fragment's context, then launch on the application scope.
 * Actions 2 and 3 only launch in a scope taken from their fragment. Action 4 updates the notify
 * record before launching. Values outside 0 to 4 match no case, so the change is ignored.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import app.advanced.SaveAdvancedCoroutine;
import app.apps.AppNotifyInfo;
import app.coroutines.CoroutineLauncher;
import app.music.MusicAdvancedCoroutine;
import app.util.AppUtils;

import com.zentenix.App;
import com.zentenix.page.main.MainPermissionFragment;
import com.zentenix.page.main.advanced.setting.AdvancedFragment;
import com.zentenix.page.main.music.MusicAdvancedFragment;
import com.zentenix.page.main.notify.setting.NotifySettingFragment;
import com.zentenix.page.main.notify.setting.ToggleNotifyCoroutine;
import listeners.PermissionToggleCoroutine;

/**
 * Checked-change listener for setting switches; {@code action} selects the handled switch.
 */
public final class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
   public final int action;
   public final Object target;

   /**
    * The type of target depends on action: 0 StabilityPermissionFragment, 1
    * MainPermissionFragment, 2 AdvancedFragment, 3 MusicAdvancedFragment, 4 AppNotifyInfo.
    */
   public SettingCheckedListener(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      switch (this.action) {
         case 0:
            StabilityPermissionFragment stabilityFragment = (StabilityPermissionFragment)this.target;
            // The setting is applied synchronously before the coroutine starts, and requireContext
            // throws if the fragment is detached.
            AppUtils.setExcludeFromRecents(isChecked, stabilityFragment.requireContext());
            CoroutineLauncher.launch(App.appScope, null, new PermissionCheckCoroutine(isChecked, null), 3);
            break;
         case 1:
            MainPermissionFragment mainFragment = (MainPermissionFragment)this.target;
            AppUtils.setExcludeFromRecents(isChecked, mainFragment.requireContext());
            CoroutineLauncher.launch(App.appScope, null, new PermissionToggleCoroutine(isChecked, null), 3);
            break;
         case 2:
            AdvancedFragment advancedFragment = (AdvancedFragment)this.target;
            // Unlike cases 0, 1 and 4, the scope here comes from the fragment rather than
            // App.appScope.
            CoroutineLauncher.launch(AppUtils.getLifecycleScope(advancedFragment), null, new SaveAdvancedCoroutine(isChecked, null), 3);
            break;
         case 3:
            MusicAdvancedFragment musicFragment = (MusicAdvancedFragment)this.target;
            CoroutineLauncher.launch(AppUtils.getLifecycleScope(musicFragment), null, new MusicAdvancedCoroutine(isChecked, null), 3);
            break;
         case 4:
            AppNotifyInfo info = (AppNotifyInfo)this.target;
            // The flag is written on the shared record before launch, so the coroutine and any
            // other holder of info see the new state.
            info.enabled = isChecked;
            CoroutineLauncher.launch(App.appScope, null, new ToggleNotifyCoroutine(isChecked, info, null), 3);
            break;
      }
   }
}
