/*
 * Drives the charging island under Robolectric by sending battery broadcasts, then checks what
 * IslandViewSettingManager shows and when the island leaves. Each test starts with resetIsland and
 * ends with removeIsland, so no island view carries over into the next test. plugIn posts a sticky
 * ACTION_BATTERY_CHANGED before ACTION_POWER_CONNECTED, so whatever reacts to the connect can read
 * the battery state from the sticky intent.
 */
package battery

import android.content.Intent
import android.os.BatteryManager
import android.widget.ImageView
import android.widget.TextView
import app.dalberia.FunctionSwitchDS
import app.island.IslandViewSettingManager
import app.island.idleFor
import app.island.idleUntil
import app.island.idleUntilAppIdle
import app.island.removeIsland
import app.island.resetIsland
import com.zentenix.App
import com.zentenix.android.iosland.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BatteryIslandTest {
    private val manager = IslandViewSettingManager

    @Before
    fun setUp() = resetIsland()

    @After
    fun tearDown() = removeIsland()

    private fun plugIn(status: Int) {
        // Level 45 over scale 50 gives 45 / 50 = 90%, which the first test expects as the status
        // text.
        App.app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 50)
        )
        App.app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
    }

    @Test
    fun powerConnectedShowsTheLevelThenTheIslandGoes() {
        plugIn(BatteryManager.BATTERY_STATUS_CHARGING)
        idleUntil { manager.currentView is BatteryView && manager.islandView.isAttachedToWindow }
        val view = manager.currentView as BatteryView
        assertEquals("90%", view.findViewById<TextView>(R.id.status)!!.text.toString())
        // Drawable levels run from 0 to 10000, so 90% shows up as level 9000.
        assertEquals(9000, view.findViewById<ImageView>(R.id.battery_level)!!.drawable.level)
        assertNotNull(view.findViewById<ImageView>(R.id.round)!!.animation)

        // About 3.1 s in, the island must be in animState 2; 1.5 s later it must be detached with
        // currentView cleared.
        idleFor(3100)
        assertEquals(2, manager.animState)
        idleFor(1500)
        assertFalse(manager.islandView.isAttachedToWindow)
        assertNull(manager.currentView)
    }

    @Test
    fun noChargingIslandWhenNotChargingOrSwitchedOff() {
        plugIn(BatteryManager.BATTERY_STATUS_DISCHARGING)
        idleUntilAppIdle()
        assertFalse(manager.islandView.isAttachedToWindow)

        // With the charge switch saved as off, even a charging broadcast must leave the island
        // detached.
        runBlocking { FunctionSwitchDS.saveCharge(false) }
        plugIn(BatteryManager.BATTERY_STATUS_CHARGING)
        idleUntilAppIdle()
        assertFalse(manager.islandView.isAttachedToWindow)
    }
}
