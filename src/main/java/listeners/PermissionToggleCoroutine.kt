package listeners

import app.ui.listeners.saveHideBackSetting
import kotlin.coroutines.Continuation

/**
 * Stores the hide-from-recents switch of the permissions page (SettingCheckedListener 1); completion
 * (of the compiled form) is unused.
 */
class PermissionToggleCoroutine(private val hide: Boolean, completion: Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() = saveHideBackSetting(hide)
}
