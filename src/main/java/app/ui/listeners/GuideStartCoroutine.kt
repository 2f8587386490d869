package app.ui.listeners

import androidx.datastore.preferences.core.edit
import com.zentenix.App
import zentenix.storage.StoreEditTransform
import zentenix.storage.appDataStore
import kotlin.coroutines.Continuation

/**
 * HomeViewPagerFragment 协程方法
 */
suspend fun guideStart() {
    // Applies StoreEditTransform(null) to the app data store and suspends until the edit returns.
    appDataStore(App.appHolder.getApp()).edit(StoreEditTransform())
}

/** The guideStart job as OnboardingClickListener launches it; completion (of the compiled form) is unused. */
class GuideStartCoroutine(completion: Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() = guideStart()
}
