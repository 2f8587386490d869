/*
 * Keeps a record of which of the app's activities are resumed and shows or hides the floating
 * island to match. On resume it records the activity. When the stored switch is on and
 * AdvancedManager does not ask to hide, it attaches or restores the island. On stop it drops the
 * record, and once no activity is left and no content view is set, it asks
 * IslandViewSettingManager to take the island down.
 */
package app.island

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.advanced.AdvancedManager
import app.util.i
import com.zentenix.App
import zentenix.storage.ZenteNixDs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AppLifeCycleCallback : Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Keyed by localClassName, so two instances of one activity class share an entry and
         * stopping either one removes it. Only the keys are read, here and in
         * IslandViewSettingManager.removeIfEmpty.
         */
        val resumedActivities = HashMap<String, Boolean>()
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        "onActivityStopped: ${activity.localClassName}".i()
        resumedActivities.remove(activity.localClassName)
        // Returns at the first remaining entry, so the island is left alone while any other
        // activity is still recorded.
        for (entry in resumedActivities) {
            "onActivityStopped: 继续 ${entry.key}".i()
            return
        }
        if (IslandViewSettingManager.currentView == null) {
            IslandViewSettingManager.removeIfEmpty()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivities[activity.localClassName] = true
        App.appScope.launch {
            // Reads only the flow's current value and decides once per resume.
            if (ZenteNixDs.canOpenFunctionFlow.first()) {
                if (!AdvancedManager.shouldHideIsland()) {
                    IslandViewSettingManager.addView(null)
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
