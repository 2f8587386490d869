package app.ui.listeners

import android.app.Activity
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.zentenix.android.iosland.R
import com.zentenix.page.guide.HomeViewPagerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import screens.Ui

@RunWith(RobolectricTestRunner::class)
class NecessaryPermissionFragmentTest {

    private fun TextView.isMarkedGranted() = text == context.getString(R.string.dyna_have_open) && !isClickable

    private fun firstPage(home: HomeViewPagerFragment): View =
        (home.binding.viewPager.adapter as PermissionPagerAdapter).fragments[0].requireView()

    @Test
    fun theOverlayIsAskedForInTheSettingsAndOnceGrantedShownGrantedAndTheGuideGoesOn() {
        val (activity, home) = Ui.guide()
        val button = firstPage(home).requireViewById<TextView>(R.id.pop_window_perm_bt)
        button.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.action)

        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
        assertTrue(button.isMarkedGranted())
        assertTrue(home.binding.bt.isEnabled)
    }

    @Test
    fun notificationAccessAndBluetoothShowGrantedOnlyWhenGranted() {
        val (activity, home) = Ui.guide()
        val view = firstPage(home)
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
