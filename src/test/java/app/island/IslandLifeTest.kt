/*
 * Drives the island overlay through activity lifecycles under Robolectric. Each test starts from
 * resetIsland, and the looper is moved on by hand with idleFor and idleUntil, so animations run
 * only as far as a test lets them. The tests check when the window is attached, its size taken
 * from the store, the animation states, content swaps and the overlay permission request.
 */
package app.island

import android.app.Activity
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.fragment.app.OverlayPermission
import app.permission.PermissionChangeListener
import com.zentenix.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class IslandLifeTest {
    private val manager = IslandViewSettingManager

    @Before
    fun setUp() {
        resetIsland()
        // Services start only after the reset, so they read the cleared store and the granted
        // permission.
        App.getApp().initServices()
    }

    @After
    fun tearDown() = removeIsland()

    @Test
    fun resumedActivityShowsIslandWithStoredSizeAndStopHidesIt() {
        // A stored width of 100 is expected to give the full width, which is baseWidth plus
        // widthRange.
        kotlinx.coroutines.runBlocking { zentenix.storage.ZenteNixDs.saveWidth(100) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup()

        idleUntil { manager.islandView.isAttachedToWindow }
        assertEquals(manager.baseWidth + manager.widthRange, manager.layoutParams.width)
        idleFor(1500)
        // After 1500 ms the show animation has ended: the state is 3 and the scale is full.
        assertEquals(3, manager.animState)
        assertEquals(1f, manager.islandView.scaleX)

        activity.pause().stop()
        // Stopping the only resumed activity starts the hide at once, with state 2.
        assertEquals(2, manager.animState)
        idleFor(1500)
        assertFalse(manager.islandView.isAttachedToWindow)
        // Once the hide animation runs out, the window is gone and the state is back to 0.
        assertEquals(0, manager.animState)

        // A stop while the island still expands hides it too.
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        idleUntil { manager.islandView.isAttachedToWindow }
        second.pause().stop()
        idleFor(1500)
        assertFalse(manager.islandView.isAttachedToWindow)
    }

    @Test
    fun islandStaysAwayWithoutPermissionOrFunction() {
        // Without the overlay permission no window is added, even while an activity is resumed.
        ShadowSettings.setCanDrawOverlays(false)
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        idleUntilAppIdle()
        assertFalse(manager.islandView.isAttachedToWindow)
        first.pause().stop()

        ShadowSettings.setCanDrawOverlays(true)
        // With the permission granted but the function switched off, the island stays away too.
        setFunctionOn(false)
        Robolectric.buildActivity(Activity::class.java).setup()
        idleUntilAppIdle()
        assertFalse(manager.islandView.isAttachedToWindow)
    }

    @Test
    fun contentViewsSwapAndAnActivityKeepsTheWindow() {
        Robolectric.buildActivity(Activity::class.java).setup()
        idleUntil { manager.islandView.isAttachedToWindow }
        val content = RoundedFrameLayout(App.app)
        manager.addView(content)
        assertEquals(content, manager.currentView)
        assertEquals(content, manager.islandView.getChildAt(0))

        // While an activity is still resumed, removeIfEmpty drops the content and clears
        // currentView but keeps the window attached.
        manager.removeIfEmpty()
        assertTrue(manager.islandView.isAttachedToWindow)
        assertEquals(0, manager.islandView.childCount)
        assertEquals(null, manager.currentView)

        // A hide takes the window down with its content; that content shows again, alone.
        manager.addView(content)
        manager.hideView()
        idleFor(1500)
        assertFalse(manager.islandView.isAttachedToWindow)
        manager.addView(content)
        idleUntil { manager.islandView.isAttachedToWindow }
        assertEquals(1, manager.islandView.childCount)
    }

    @Test
    fun overlayRequestOpensItsSettingsAndReportsTheResult() {
        ShadowSettings.setCanDrawOverlays(false)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var granted: Boolean? = null
        OverlayPermission.request(activity, object : PermissionChangeListener {
            override fun onPermissionChanged(isGranted: Boolean) { granted = isGranted }
        })
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.action)

        ShadowSettings.setCanDrawOverlays(true)
        // The result code is a cancel, yet the listener hears true, because the outcome follows
        // the permission and not the result code.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertEquals(true, granted)
    }
}
