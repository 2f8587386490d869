package screens

import android.content.Intent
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import listeners.PermissionResultEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test helpers of the guide and main screen tests: the app's coroutines store on IO threads. */
object Ui {
    /** Runs the main looper, animations included. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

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

    fun <T> awaitStored(flow: Flow<T>, expected: T) = await("stored $expected") { stored(flow) == expected }

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The guide as the product introduction opens it. */
    fun guide(): Pair<GuideActivity, HomeViewPagerFragment> {
        val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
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
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        return activity to host.navController
    }

    /** The page the main screen shows now. */
    fun current(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment!!
}
