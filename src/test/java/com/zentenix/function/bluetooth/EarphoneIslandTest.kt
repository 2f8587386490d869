/*
 * Checks that an ACL connection broadcast brings up DeviceIslandView with the device name, and
 * only for a headset class. setUp resets the island, switches to landscape qualifiers and grants
 * BLUETOOTH_CONNECT, which the platform requires before device details can be read. connect builds
 * a shadow remote device with a fixed name and the given BluetoothClass, then broadcasts
 * ACTION_ACL_CONNECTED for it.
 */
package com.zentenix.function.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.widget.TextView
import app.island.IslandViewSettingManager
import app.island.idleFor
import app.island.idleUntil
import app.island.idleUntilAppIdle
import app.island.removeIsland
import app.island.resetIsland
import com.zentenix.App
import com.zentenix.android.iosland.R
import device.DeviceIslandView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class EarphoneIslandTest {
    private val manager = IslandViewSettingManager

    @Before
    fun setUp() {
        resetIsland()
        // BlueToothReceiver shows the earphone island only in landscape.
        RuntimeEnvironment.setQualifiers("+land")
        shadowOf(App.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
    }

    @After
    fun tearDown() = removeIsland()

    private fun connect(address: String, deviceClass: Int) {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        shadowOf(device).setName("Buds Pro")
        shadowOf(device).setBluetoothClass(
            ReflectionHelpers.callConstructor(BluetoothClass::class.java, ClassParameter.from(Int::class.java, deviceClass))
        )
        App.app.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
    }

    @Test
    fun headsetConnectionShowsItsNameForFourSeconds() {
        connect("00:11:22:33:44:55", BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET)
        idleUntil { manager.currentView is DeviceIslandView && manager.islandView.isAttachedToWindow }
        assertEquals("Buds Pro", manager.currentView!!.findViewById<TextView>(R.id.name)!!.text.toString())

        // At 3.9 s the island must still be attached; 1.5 s later (5.4 s in all) it must be gone,
        // which brackets the four-second display.
        idleFor(3900)
        assertEquals(true, manager.islandView.isAttachedToWindow)
        idleFor(1500)
        assertFalse(manager.islandView.isAttachedToWindow)
    }

    @Test
    fun otherDevicesShowNothing() {
        // A smartphone class is not an audio headset, so no island should attach.
        connect("00:11:22:33:44:66", BluetoothClass.Device.PHONE_SMART)
        idleUntilAppIdle()
        assertFalse(manager.islandView.isAttachedToWindow)
    }
}
