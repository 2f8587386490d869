package app.ui.listeners

import zentenix.storage.ZenteNixDs

/**
 * StabilityPermissionFragment 协程方法
 */
suspend fun saveHideBackSetting(enabled: Boolean) {
    // Persists the hide-back switch state; must be called from a coroutine.
    ZenteNixDs.instance.saveHideRecentTasks(enabled)
}
