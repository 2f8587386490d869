/*
 * Reacts when a permission changes for NecessaryPermissionFragment; a denial does nothing. On a
 * grant, it logs an event through EventLogger and restyles binding.rightDot, cast to FontTextView,
 * through the fragment's markAsGranted. It then calls IslandViewSettingManager.addView(null) and
 * posts a PermissionResultEvent on the default EventBus.
 */
package app.ui.listeners

import app.binding.HomeBinding
import app.dispatch.EventLogger
import app.island.IslandViewSettingManager
import app.permission.PermissionChangeListener
import app.util.EventTracker
import com.zentenix.view.FontTextView
import listeners.PermissionResultEvent
import org.greenrobot.eventbus.EventBus

/**
 * 权限改变监听器 - 窗口权限
 */
class PopWindowPermissionListener(
    val fragment: NecessaryPermissionFragment,
    val binding: HomeBinding
) : PermissionChangeListener {
    override fun onPermissionChanged(isGranted: Boolean) {
        if (isGranted) {
            EventLogger.logEvent(
                "from",
                "from_new_user",
                EventTracker.defaultInstance,
                "ss_window_permission"
            )
            fragment.markAsGranted(binding.rightDot as FontTextView)
            IslandViewSettingManager.addView(null)
            EventBus.getDefault().post(PermissionResultEvent())
        }
    }

}
