package app.ui.listeners

import zentenix.storage.ZenteNixDs
import kotlin.coroutines.Continuation

/**
 * StabilityPermissionFragment 协程方法
 */
suspend fun saveHideBackSetting(enabled: Boolean) {
    // Persists the hide-back switch state; must be called from a coroutine.
    ZenteNixDs.saveRecentTask(enabled)
}

/** The saveHideBackSetting job as SettingCheckedListener 0 launches it; completion (of the compiled form) is unused. */
class PermissionCheckCoroutine(private val enabled: Boolean, completion: Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() = saveHideBackSetting(enabled)
}
