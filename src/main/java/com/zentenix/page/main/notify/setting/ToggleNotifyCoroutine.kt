package com.zentenix.page.main.notify.setting

import app.apps.AppNotifyInfo
import com.zentenix.App
import zentenix.storage.ZenteNixDs
import zentenix.storage.dataStore
import kotlinx.coroutines.flow.first
import androidx.datastore.preferences.core.edit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private val toggleLock = Mutex()

// Adds the app to or removes it from the stored set of apps with notifications turned on
internal suspend fun toggleNotify(enable: Boolean, appInfo: AppNotifyInfo): Unit = toggleLock.withLock {
    // Reads the current stored set, changes it, then writes the whole set back; one toggle at a
    // time, so a concurrent one cannot write back a set read before this one's change.
    val enabledApps = ZenteNixDs.notifyOpenAppFlow.first()
    if (enable) {

        enabledApps.add(appInfo.packageName)
    } else {
        enabledApps.remove(appInfo.packageName)
    }
    // Replaces the stored value with the full updated set.
    App.appHolder.app.dataStore.edit {
        it[ZenteNixDs.openNotifyAppKey] = enabledApps.joinToString(",")
    }
}

/** The toggleNotify job as SettingCheckedListener 4 launches it; completion (of the compiled form) is unused. */
class ToggleNotifyCoroutine(private val enable: Boolean, private val appInfo: AppNotifyInfo, completion: Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() = toggleNotify(enable, appInfo)
}
