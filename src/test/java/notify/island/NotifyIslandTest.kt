/*
 * Robolectric test of notification islands, using one MyNotificationListenerService per test. A
 * notification from the installed, non-system WhatsApp package opens a NotifyIslandView showing
 * title, text, app label and icon. A later post from the same app updates that view in place. The
 * island hides about four seconds after the last post. The second test lists the posts the island
 * refuses, each of which must leave the island empty and detached.
 */
package notify.island

import android.app.Notification
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Process
import android.service.notification.StatusBarNotification
import androidx.datastore.preferences.core.edit
import app.dalberia.FunctionSwitchDS
import app.island.IslandViewSettingManager
import app.island.idleFor
import app.island.idleUntil
import app.island.idleUntilAppIdle
import app.island.removeIsland
import app.island.resetIsland
import com.zentenix.App
import com.zentenix.permission.notification.MyNotificationListenerService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import zentenix.storage.DataStores
import zentenix.storage.ZenteNixDs

@RunWith(RobolectricTestRunner::class)
class NotifyIslandTest {
    private val manager = IslandViewSettingManager
    private lateinit var service: MyNotificationListenerService

    @Before
    fun setUp() {
        resetIsland()
        // NotifyManager opens a new notification island only in landscape.
        RuntimeEnvironment.setQualifiers("+land")
        // WhatsApp is installed as an ordinary app and the clock with FLAG_SYSTEM, which the
        // refusal test relies on.
        install("com.whatsapp", "WhatsApp", 0)
        install("com.vendor.clock", "Clock", ApplicationInfo.FLAG_SYSTEM)
        service = Robolectric.buildService(MyNotificationListenerService::class.java).create().get()
    }

    @After
    fun tearDown() = removeIsland()

    private fun install(pkg: String, label: String, flags: Int) {
        val info = PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; this.flags = flags }
        }
        shadowOf(App.app.packageManager).installPackage(info)
    }

    /** Each notification brings its own copy of the package name, as one from the system does. */
    private fun post(packageName: String, title: String, text: String) {
        // Copying the characters gives a new String instance, so the app cannot rely on the
        // identity of a literal.
        val pkg = String(packageName.toCharArray())
        val notification = Notification.Builder(App.app, "chat")
            .setSmallIcon(android.R.drawable.sym_def_app_icon)
            .setContentTitle(title).setContentText(text).build()
        service.onNotificationPosted(
            StatusBarNotification(pkg, pkg, 1, null, 1000, 0, notification, Process.myUserHandle(), null, 0L)
        )
    }

    /** Posts and lets the work run; the island must stay empty. */
    private fun postShowsNothing(pkg: String, title: String = "Ann") {
        post(pkg, title, "hello")
        idleUntilAppIdle()
        // Refusal means both no current view and an island view that is not attached to the
        // window.
        assertNull(manager.currentView)
        assertFalse(manager.islandView.isAttachedToWindow)
    }

    @Test
    fun notificationShowsUpdatesInPlaceAndHidesFourSecondsAfterTheLast() {
        post("com.whatsapp", "Ann", "See you at 8")
        idleUntil { manager.currentView is NotifyIslandView && manager.islandView.isAttachedToWindow }
        val view = manager.currentView as NotifyIslandView
        assertEquals("Ann", view.viewBinding.title.text.toString())
        assertEquals("See you at 8", view.viewBinding.message.text.toString())
        assertEquals("WhatsApp", view.viewBinding.name.text.toString())
        val icon = view.viewBinding.icon
        // The icon loads asynchronously, so the test waits for a drawable before keeping it.
        idleUntil { icon.drawable != null }
        val firstIcon = icon.drawable

        idleFor(2000)
        // Posted 2 s after the first, while the island is still up, so it must update the same
        // view.
        post("com.whatsapp", "Bob", "On my way")
        // The icon of the new notification is loaded too.
        idleUntil { view.viewBinding.title.text.toString() == "Bob" && icon.drawable !== firstIcon }
        assertSame(view, manager.currentView)
        assertEquals("On my way", view.viewBinding.message.text.toString())

        // 3900 ms after the update the view is still shown; 200 ms later animState is 2, and 1500
        // ms after that the island is detached with no current view.
        idleFor(3900)
        assertSame(view, manager.currentView)
        idleFor(200)
        assertEquals(2, manager.animState)
        idleFor(1500)
        assertFalse(manager.islandView.isAttachedToWindow)
        assertNull(manager.currentView)
    }

    @Test
    fun notificationsTheIslandRefuses() {
        // A package that is not installed shows nothing.
        postShowsNothing("org.other.app")
        // A title of "Island update" is refused even from WhatsApp.
        postShowsNothing("com.whatsapp", title = "Island update")
        runBlocking {
            // The clock is listed in openNotifyAppKey and is still refused, since it is installed
            // with FLAG_SYSTEM.
            DataStores.get(App.app).edit { it[ZenteNixDs.openNotifyAppKey] = "com.whatsapp,com.vendor.clock" }
        }
        postShowsNothing("com.vendor.clock")
        runBlocking { FunctionSwitchDS.saveNotify(false) }
        // With the notify function switched off, WhatsApp is refused; it is switched back on for
        // the next case.
        postShowsNothing("com.whatsapp")
        runBlocking { FunctionSwitchDS.saveNotify(true) }
        ShadowSettings.setCanDrawOverlays(false)
        // Without the overlay permission nothing shows either.
        postShowsNothing("com.whatsapp")
    }
}
