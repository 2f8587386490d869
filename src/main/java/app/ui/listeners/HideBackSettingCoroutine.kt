package app.ui.listeners

import zentenix.storage.ZenteNixDs

/**
 * StabilityPermissionFragment 协程方法
 */
suspend fun saveHideBackSetting(enabled: Boolean) {
    // Persists the hide-back switch state; must be called from a coroutine.
    ZenteNixDs.saveRecentTask(enabled)
}

/** The saveHideBackSetting job as SettingCheckedListener 0 launches it. */
class PermissionCheckCoroutine(private val enabled: Boolean) : suspend () -> Unit {
    override suspend fun invoke() = saveHideBackSetting(enabled)
}
