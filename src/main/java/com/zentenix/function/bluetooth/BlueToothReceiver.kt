/*
 * Shows a floating island card when a wearable headset connects over Bluetooth, but only after
 * several conditions pass in order. onReceive launches a coroutine on the app scope and reads the
 * earphone switch and the function gate from flows. It then checks orientation, the island-hide
 * rule, overlay permission and whether a music widget is showing, and gives up at the first one
 * that fails. Only ACTION_ACL_CONNECTED is handled.
 */
package com.zentenix.function.bluetooth

import app.advanced.AdvancedManager
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.OverlayPermission
import com.zentenix.App
import device.DeviceIslandView
import app.dalberia.FunctionSwitchDS
import app.island.IslandViewSettingManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import music.MusicWidgetView
import orientation.OrientationInfo
import zentenix.storage.ZenteNixDs
import app.util.EventTracker

class BlueToothReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The checks below run inside a launched coroutine, so onReceive returns at once. Each
        // first() suspends until its flow emits one value.
        App.appScope.launch {
            val isOpenEarphone = FunctionSwitchDS.switchFlow.first().isOpenEarphone
            // Goes on only when the device is in landscape and the earphone switch is on. Either
            // one being false ends the coroutine.
            if (!OrientationInfo.isLandscape() || !isOpenEarphone) {
                return@launch
            }
            val canOpenFunction =
                ZenteNixDs.canOpenFunctionFlow.first()
            if (!canOpenFunction) {
                return@launch
            }
            val noShowLand = AdvancedManager.shouldHideIsland()
            if (noShowLand) {
                return@launch
            }
            // There is no else branch, so without overlay permission nothing is shown or reported.
            if (OverlayPermission.isGranted(context)) {
                // A music widget already on screen takes precedence, and the headset card is not
                // shown over it.
                if (IslandViewSettingManager.currentView is MusicWidgetView) {
                    return@launch
                }
                when (intent.action) {
                    BluetoothDevice.ACTION_ACL_CONNECTED -> {
                        // A missing EXTRA_DEVICE yields null, and that case is skipped quietly.
                        val blueToothDevice = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                        if (blueToothDevice != null) {
                            val deviceClass = blueToothDevice.bluetoothClass.deviceClass
                            // Only this exact class passes, so other audio classes such as
                            // AUDIO_VIDEO_HEADPHONES are ignored.
                            if (deviceClass == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET) {
                                val deviceIslandView = DeviceIslandView(context)
                                val deviceName = blueToothDevice.name
                                deviceIslandView.setName(deviceName)
                                deviceIslandView.show()
                                // Two events are sent: "island_sw" with no parameters, then "show"
                                // with earphone_land_sw set to "default".
                                EventTracker.defaultInstance.reportEvent("island_sw", null)
                                val bundle = Bundle()
                                bundle.putString("earphone_land_sw", "default")
                                EventTracker.defaultInstance.reportEvent("show", bundle)
                                // The card is not removed directly. After 4000 ms the manager is
                                // asked to remove the island only if it has become empty.
                                deviceIslandView.postDelayed(
                                    { IslandViewSettingManager.removeIfEmpty() },
                                    4000,
                                )
                                // The card is registered with the manager only after show() and
                                // the event reports.
                                IslandViewSettingManager.addView(deviceIslandView)
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
