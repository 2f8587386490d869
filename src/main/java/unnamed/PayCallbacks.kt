/*
 * Implements the Analytics listener. Navigation starts the main screen and finishes the calling
 * activity, and events are forwarded to the default EventTracker. A successful payment turns on
 * the advanced music settings in the app-wide coroutine scope, while the value, removal, dismiss
 * and idle callbacks do nothing.
 */
package unnamed

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.music.setting.MusicAdvancedSettings
import app.util.EventTracker
import com.zentenix.App
import com.zentenix.page.main.MainActivity
import kotlinx.coroutines.launch

class PayCallbacks : Analytics.AnalyticsListener {

    override fun navigateToMain(activity: Activity) {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }

    override fun reportEvent(params: Bundle?, eventName: String) {
        if (params != null){
            EventTracker.defaultInstance.reportEvent(eventName, params)
        }else{
            EventTracker.defaultInstance.reportEvent(eventName,null)
        }
    }
    /**
     * 充值成功之后打开高级设置项
     */
    override fun paySuccess() {
        // The save runs in a launched coroutine, so paySuccess returns before the setting is
        // stored.
        App.appScope.launch {
            MusicAdvancedSettings.saveMusicAdvanced(true)
        }
    }

    override fun onValueSet(context: Context, key: String?, value: String) {

    }

    override fun onKeyRemoved(context: Context, key: String) {
    }

    override fun onDismissed() {
    }

    override fun onIdle() {
    }

}
