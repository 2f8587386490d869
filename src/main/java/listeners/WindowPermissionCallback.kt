package listeners

import app.dispatch.EventLogger
import app.island.IslandViewSettingManager
import app.permission.PermissionChangeListener
import app.util.EventTracker
import com.zentenix.page.main.MainPermissionFragment

/**
 * Told of the overlay permission asked for on the permissions page: once granted, its button shows
 * as granted and the island appears.
 */
class WindowPermissionCallback(private val fragment: MainPermissionFragment) : PermissionChangeListener {
    override fun onPermissionChanged(isGranted: Boolean) {
        if (isGranted) {
            EventLogger.logEvent("from", "from_set", EventTracker.defaultInstance, "ss_window_permission")
            fragment.markPermissionGranted(fragment.binding.popWindowPermBt)
            IslandViewSettingManager.addView(null)
        }
    }
}
