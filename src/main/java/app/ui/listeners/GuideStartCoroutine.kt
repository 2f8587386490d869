package app.ui.listeners

import app.prefs.editPreferences
import com.zentenix.App
import zentenix.storage.StoreEditTransform
import zentenix.storage.appDataStore

/**
 * HomeViewPagerFragment 协程方法
 */
suspend fun guideStart() {
    // Applies StoreEditTransform(null) to the app data store and suspends until the edit returns.
    editPreferences(appDataStore(App.appHolder.getApp()), StoreEditTransform(null))
}
