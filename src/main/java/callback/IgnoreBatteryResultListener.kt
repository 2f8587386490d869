package callback

import android.content.Context
import android.os.PowerManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.dispatch.EventLogger
import app.util.EventTracker
import com.zentenix.page.main.MainPermissionFragment

/**
 * Back from the battery optimisation request of the permissions page: the button shows as granted
 * when the system now leaves this app out of battery optimisation.
 */
class IgnoreBatteryResultListener(private val fragment: MainPermissionFragment, private val mode: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val button = fragment.binding.ignoreBatteryOpBt
        val power = button.context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (power.isIgnoringBatteryOptimizations(button.context.packageName)) {
            EventLogger.logEvent("ss_back_permission", "from_set", EventTracker.defaultInstance, "success")
            fragment.markPermissionGranted(button)
        }
    }
}
