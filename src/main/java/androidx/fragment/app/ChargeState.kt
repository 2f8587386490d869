/*
 * Tells from the sticky battery broadcast whether the device is charging, as a one-off check that
 * keeps no receiver registered.
 */
package androidx.fragment.app

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

object ChargeState {
    /**
     * True while the sticky ACTION_BATTERY_CHANGED intent reports charging or full.
     */
    fun isCharging(context: Context): Boolean {
        // A null receiver registers nothing and only returns the last sticky intent; if no intent
        // comes back, status is null and counts as not charging.
        val status = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }
}
