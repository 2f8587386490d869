/*
 * Opens the permissions page from the main screen and checks each permission row. The overlay and
 * battery buttons launch their settings screens for a result and show as granted once the shadowed
 * system reports the grant. Self-start opens the app details, and the hide switch writes
 * hideRecentTasksFlow. permissionsPage stores the recents setting as off and clears the enabled
 * notification listeners before launching, so each test starts without notification access. The
 * help test walks each brand's help page, checking picture counts and that back goes up one level.
 */
package com.zentenix.page.main

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentenix.android.iosland.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import screens.Ui
import screens.Ui.isMarkedGranted
import zentenix.storage.ZenteNixDs

@RunWith(RobolectricTestRunner::class)
class MainPermissionFragmentTest {


    private fun permissionsPage(): Pair<MainActivity, View> {
        Ui.store { ZenteNixDs.saveRecentTask(false) }
        // An empty enabled_notification_listeners value means no listener, this app included, has
        // notification access.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, "enabled_notification_listeners", "")
        val (activity, _) = Ui.main()
        activity.requireViewById<View>(R.id.permission_entry).performClick()
        Ui.idle()
        return activity to Ui.current(activity).requireView()
    }

    @Test
    fun overlaySelfStartBatteryAndHideFromRecents() {
        val (activity, view) = permissionsPage()
        val overlay = view.requireViewById<TextView>(R.id.pop_window_perm_bt)
        overlay.performClick()
        // The tap must go out through startActivityForResult; the same intent is fed back with
        // RESULT_OK only after the grant is set, so the row is judged on the result, not on the
        // tap.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.action)
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
        assertTrue(overlay.isMarkedGranted())

        view.requireViewById<View>(R.id.self_start_perm).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Ui.nextStarted()!!.action)

        val battery = view.requireViewById<TextView>(R.id.ignore_battery_op_bt)
        battery.performClick()
        val ask = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", ask.action)
        // The shadow PowerManager reports the package as exempt before the result is delivered, so
        // the row can find the grant on return.
        shadowOf(activity.getSystemService(Context.POWER_SERVICE) as PowerManager)
            .setIgnoringBatteryOptimizations(activity.packageName, true)
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, null)
        assertTrue(battery.isMarkedGranted())

        val hide = view.requireViewById<Switch>(R.id.hide_back_bt)
        hide.performClick()
        Ui.awaitStored(ZenteNixDs.hideRecentTasksFlow, true)
        hide.performClick()
        Ui.awaitStored(ZenteNixDs.hideRecentTasksFlow, false)
    }

    @Test
    fun notificationAccessAndBluetoothShowGrantedOnlyWhenGranted() {
        val (activity, view) = permissionsPage()
        Ui.checkNotificationAccessAndBluetooth(activity, view)
    }

    @Test
    fun theHelpPagesShowEachBrandsPicturesAndLeadBack() {
        val (activity, view) = permissionsPage()
        // The nav controller is taken from the shown fragment so that destinations can be compared
        // as the help pages stack up.
        val nav = Ui.current(activity).let { androidx.navigation.fragment.NavHostFragment.findNavController(it) }
        // A second tap on help finds the help page already shown and does nothing.
        view.requireViewById<View>(R.id.permissions_help).apply { performClick(); performClick() }
        Ui.idle()
        assertEquals(R.id.how_open_perm, nav.currentDestination!!.id)
        // Each brand row maps to the number of pictures its help page is expected to list.
        val brands = mapOf(R.id.ll_enable_hw to 2, R.id.ll_enable_oppo to 4, R.id.ll_enable_vivo to 2,
            R.id.ll_enable_samsung to 2, R.id.ll_enable_xiaomi to 5)
        for ((brand, pictures) in brands) {
            Ui.current(activity).requireView().requireViewById<View>(brand).performClick()
            Ui.idle()
            assertEquals(R.id.help_show, nav.currentDestination!!.id)
            val show = Ui.current(activity).requireView()
            assertEquals(pictures, show.requireViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
            // Ui.doubleTap on back must leave exactly one level, landing on how_open_perm and
            // going no further.
            Ui.doubleTap(show.requireViewById(R.id.iv_back))
            assertEquals(R.id.how_open_perm, nav.currentDestination!!.id)
        }
        Ui.current(activity).requireView().requireViewById<View>(R.id.ll_enable_hw).performClick()
        Ui.idle()
        // The video thumb leaves the help pages for main_permission, with main_fragment directly
        // beneath it in the back stack.
        Ui.current(activity).requireView().requireViewById<View>(R.id.mw_help_video_thumb).performClick()
        Ui.idle()
        assertEquals(R.id.main_permission, nav.currentDestination!!.id)
        assertEquals(R.id.main_fragment, nav.previousBackStackEntry!!.destination.id)

        Ui.current(activity).requireView().requireViewById<View>(R.id.permissions_help).performClick()
        Ui.idle()
        // Help opened from the permissions page also comes back only one level on a double back
        // tap.
        Ui.doubleTap(Ui.current(activity).requireView().requireViewById(R.id.iv_back))
        assertEquals(R.id.main_permission, nav.currentDestination!!.id)
    }
}
