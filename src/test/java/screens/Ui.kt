package screens

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.listeners.PermissionPagerAdapter
import com.zentenix.android.iosland.R
import com.zentenix.page.guide.GuideActivity
import com.zentenix.page.guide.HomeViewPagerFragment
import com.zentenix.page.main.MainActivity
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import listeners.PermissionResultEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Test helpers of the guide and main screen tests. The app's stores run on IO threads and hand their
 * edits to the main looper, so a test awaits every store it causes: a store still pending when a
 * test ends loses its main-looper step and blocks that DataStore for the later tests. For the same
 * reason a test closes the screens earlier tests left open before it opens its own: their
 * observers would store again when the test changes a stored value.
 */
object Ui {
    private val opened = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> open(type: Class<T>): T {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
        return Robolectric.buildActivity(type).setup().also { opened += it }.get()
    }

    /** Runs the main looper, animations included. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** Two taps 100 ms apart, quicker than the 200 ms a page waits before it leaves. */
    fun doubleTap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        view.performClick()
        idle()
    }

    fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("still waiting for $what")
    }

    fun <T> stored(flow: Flow<T>): T = runBlocking { flow.first() }

    /** A store of the test's own, on an IO thread and awaited. */
    fun store(block: suspend () -> Unit) {
        val job = CoroutineScope(Dispatchers.IO).launch { block() }
        await("the test's store") { job.isCompleted }
    }

    /**
     * Awaits the stored value, then runs the main looper once more: the screens' observers of the
     * store get the new value there, before the test changes it again.
     */
    fun <T> awaitStored(flow: Flow<T>, expected: T) {
        await("stored $expected") { stored(flow) == expected }
        idle()
    }

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The guide as the product introduction opens it. */
    fun guide(): Pair<GuideActivity, HomeViewPagerFragment> {
        val activity = open(GuideActivity::class.java)
        idle()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.main_fragment) as HomeViewPagerFragment
    }

    /** The guide moved on to the given page by its button, as after the overlay permission. */
    fun guidePage(page: Int): Pair<GuideActivity, Fragment> {
        val (activity, home) = guide()
        EventBus.getDefault().post(PermissionResultEvent())
        repeat(page) { home.binding.bt.performClick(); idle() }
        return activity to (home.binding.viewPager.adapter as PermissionPagerAdapter).fragments[page]
    }

    /** The main screen and its navigation. */
    fun main(): Pair<MainActivity, NavController> {
        val activity = open(MainActivity::class.java)
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        return activity to host.navController
    }

    /** The page the main screen shows now. */
    fun current(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment!!

    fun TextView.isMarkedGranted() = text == context.getString(R.string.dyna_have_open) && !isClickable

    /**
     * A permissions page's notification-access and Bluetooth rows: each shows as granted only once
     * the system grants it.
     */
    fun checkNotificationAccessAndBluetooth(activity: Activity, view: View) {
        val notify = view.requireViewById<TextView>(R.id.notification_perm_bt)
        notify.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", request.action)
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null)
        assertFalse(notify.isMarkedGranted())
        Settings.Secure.putString(activity.contentResolver, "enabled_notification_listeners",
            "${activity.packageName}/com.zentenix.permission.notification.MyNotificationListenerService")
        notify.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        assertTrue(notify.isMarkedGranted())

        val bluetooth = view.requireViewById<TextView>(R.id.bluetooth_perm_bt)
        bluetooth.performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals("android.permission.BLUETOOTH_CONNECT", asked.requestedPermissions.single())
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(bluetooth.isMarkedGranted())
    }
}
