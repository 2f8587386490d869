package listeners

import app.ui.listeners.saveHideBackSetting

/**
 * Stores the hide-from-recents switch of the permissions page (SettingCheckedListener 1).
 */
class PermissionToggleCoroutine(private val hide: Boolean) : suspend () -> Unit {
    override suspend fun invoke() = saveHideBackSetting(hide)
}
