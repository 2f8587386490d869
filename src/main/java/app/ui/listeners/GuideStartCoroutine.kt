package app.ui.listeners

import androidx.datastore.preferences.core.edit
import com.zentenix.App
import zentenix.storage.StoreEditTransform
import zentenix.storage.appDataStore

/**
 * HomeViewPagerFragment 协程方法
 */
suspend fun guideStart() {
    // Applies StoreEditTransform(null) to the app data store and suspends until the edit returns.
    appDataStore(App.appHolder.getApp()).edit(StoreEditTransform())
}

/** The guideStart job as OnboardingClickListener launches it. */
class GuideStartCoroutine : suspend () -> Unit {
    override suspend fun invoke() = guideStart()
}
