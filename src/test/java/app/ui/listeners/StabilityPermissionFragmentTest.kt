package app.ui.listeners

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.zentenix.android.iosland.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask
import screens.Ui
import zentenix.storage.ZenteNixDs

@RunWith(RobolectricTestRunner::class)
class StabilityPermissionFragmentTest {

    @Test
    fun selfStartBatteryOptimisationAndHideFromRecents() {
        val task = ShadowAppTask.newInstance()
        val (activity, page) = Ui.guidePage(1)
        shadowOf(activity.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(task))
        val view = page.requireView()

        view.requireViewById<View>(R.id.self_start_perm).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Ui.nextStarted()!!.action)

        val battery = view.requireViewById<TextView>(R.id.ignore_battery_op_bt)
        battery.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", request.action)
        assertEquals("package:${activity.packageName}", request.dataString)
        val power = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        shadowOf(power).setIgnoringBatteryOptimizations(activity.packageName, true)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
        Ui.idle()
        Ui.idle()
        assertEquals(activity.getString(R.string.dyna_have_open), battery.text.toString())

        // The row stays hidden; its switch still stores the setting and applies it to the task.
        assertEquals(View.GONE, view.requireViewById<View>(R.id.hide_back_layout).visibility)
        val hide = view.requireViewById<Switch>(R.id.hide_back_bt)
        val wanted = !Ui.stored(ZenteNixDs.hideRecentTasksFlow)
        hide.isChecked = wanted
        Ui.awaitStored(ZenteNixDs.hideRecentTasksFlow, wanted)
        assertEquals(wanted, shadowOf(task).isExcludedFromRecents)
        assertEquals(wanted, hide.isChecked)
    }
}
