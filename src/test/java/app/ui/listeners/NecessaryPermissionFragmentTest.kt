/*
 * Checks the first page of the guide's permission pager, as opened by Ui.guide. The overlay button
 * sends the user to the system overlay settings. Once the permission is granted and the result
 * comes back, the button shows as granted and the guide's bt button is enabled.
 */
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import screens.Ui
import screens.Ui.isMarkedGranted

@RunWith(RobolectricTestRunner::class)
class NecessaryPermissionFragmentTest {


    /**
     * The page is the adapter's first fragment; its view exists only after the guide has been set
     * up.
     */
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
        // An empty listener list means no app has notification access when the page starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, "enabled_notification_listeners", "")
        val (activity, home) = Ui.guide()
        val view = firstPage(home)
        // Ui.checkNotificationAccessAndBluetooth asserts the granted marks on this page.
        Ui.checkNotificationAccessAndBluetooth(activity, view)
    }
}
