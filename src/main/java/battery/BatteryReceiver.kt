/*
 * On each broadcast this launches a coroutine on the app scope that reads the feature switches,
 * the charging state and the current island view. Only when every gate passes does it read the
 * sticky battery-changed intent and build a BatteryView carrying the percentage. It then reports
 * two tracking events, hands the view to IslandViewSettingManager, and schedules removeIfEmpty
 * three seconds later.
 */
package battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle

import androidx.fragment.app.ChargeState

import app.advanced.AdvancedManager
import app.dalberia.FunctionSwitchDS
import app.island.IslandViewSettingManager
import orientation.OrientationInfo
import app.util.EventTracker

import com.zentenix.App

import zentenix.storage.ZenteNixDs

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import music.MusicWidgetView

class BatteryReceiver : BroadcastReceiver() {



    override fun onReceive(context: Context, intent: Intent) {
        App.appScope.launch {
            // first() suspends until each flow emits once, so the gate always uses a current
            // snapshot and does not subscribe.
            var isOpenCharge = FunctionSwitchDS.switchFlow.first().isOpenCharge
            var isChargingNow = ChargeState.isCharging(context)
            // showIsland is false while a MusicWidgetView is the current island view, so charging
            // never replaces it.
            val showIsland = IslandViewSettingManager.currentView !is MusicWidgetView
            var canOpenFunction = ZenteNixDs.canOpenFunctionFlow.first()

            // Returns early in landscape, when the charge switch is off, or when the function is
            // not allowed.
            if (!OrientationInfo.isPortrait() || !isOpenCharge || !canOpenFunction) {
                return@launch
            }
            if (!isChargingNow) {
                return@launch
            }
            if (!showIsland) {
                return@launch
            }
            val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // Passing a null receiver registers nothing and only returns the current sticky
            // ACTION_BATTERY_CHANGED intent, or null if none has been sent.
            val batteryStatus: Intent? = context.registerReceiver(null, filter)
            var batteryPct: Float? = null
            if (batteryStatus != null) {
                val level: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // Dividing by a Float keeps the fraction: level 90 with scale 200 gives 45.0, and
                // level 1 with scale 3 gives about 33.33.
                batteryPct = level * 100 / scale.toFloat()
            }

            //不显示展开
            val isNoShowLand = AdvancedManager.shouldHideIsland()
            if (isNoShowLand) {
                return@launch
            }
            var view: BatteryView? = null
            if (batteryPct != null) {
                view = BatteryView(context)
                view.batteryPct = batteryPct
                view.inflateBinding()
                EventTracker.defaultInstance
                        .reportEvent("island_sw", null)
                var bundle = Bundle()
                bundle.putString("battery_land_sw", "default")
                EventTracker.defaultInstance.reportEvent("show", bundle)
                // Runs on the view's handler 3000 ms after posting.
                view.postDelayed({
                    IslandViewSettingManager.removeIfEmpty()
                }, 3000)
            }
            // Called even when no battery level could be read; the manager then receives null.
            IslandViewSettingManager.addView(view)
        }
    }
}
