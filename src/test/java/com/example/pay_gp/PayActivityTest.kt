/*
 * Exercises PayActivity's subscription screen against the PlayBilling stub: price binding, the
 * selected plan, the loading dialog, toasts and the event reported to the billing listener. open
 * launches PayActivity through its LAUNCHER from a plain host activity, builds it from the intent
 * the host started, and idles the main looper so pending billing callbacks run before any
 * assertion. tearDown destroys the activity and resets the BillingManager listener and
 * PlayBilling.connectResult, since both are process-wide and would otherwise leak into the next
 * test.
 */
package com.example.pay_gp

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import billing.BillingManager
import callbacks.LoadingDialogHolder
import com.zentenix.android.iosland.R
import listener.BillingListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import purchase.PurchaseInfo
import purchase.SkuDetail
import stubs.billing.PlayBilling

@RunWith(RobolectricTestRunner::class)
class PayActivityTest {
    private var controller: ActivityController<PayActivity>? = null

    private fun open(): PayActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PayActivity.LAUNCHER.launch(host, "test")
        // The started intent carries what LAUNCHER.launch put in, including the "test" source that
        // later shows up in the reported event.
        controller = Robolectric.buildActivity(PayActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller!!.get()
    }

    @After
    fun tearDown() {
        controller?.destroy()
        BillingManager.getInstance(RuntimeEnvironment.getApplication()).listener = null
        PlayBilling.connectResult = PlayBilling.OK
    }

    @Test
    fun showsBothSubscriptionsWithBillingPrices() {
        val events = mutableListOf<String>()
        // Records each reported event as "event:from", so one assertion checks both the event name
        // and the source passed to LAUNCHER.
        BillingManager.getInstance(RuntimeEnvironment.getApplication()).listener = object : BillingListener {
            override fun onSubscribeSuccess(purchase: PurchaseInfo) {}
            override fun onSubscribeFail(code: Int) {}
            override fun reportByFirebase(bundle: Bundle, event: String) {
                events += "$event:${bundle.getString("from")}"
            }
        }
        val activity = open()
        val binding = activity.viewBinding
        assertTrue(binding.subOneInfo.text.toString().startsWith("3 days free\nthen 29.99USD/year"))
        assertTrue(binding.subTwoInfo.text.toString().endsWith("then 2.99USD/week"))
        assertTrue(binding.subOneInfo.isChecked)
        assertEquals("Island", binding.info.text.toString().substringBefore(" "))
        assertFalse(LoadingDialogHolder.getDialog()!!.isShowing)
        // Exactly one event is expected, and it carries the "test" source given to LAUNCHER.
        assertEquals(listOf("pay_page_sw:test"), events)
    }

    @Test
    fun buyingUnpaidShowsTheFailureAndClosesTheDialog() {
        val activity = open()
        // Picking the second plan first makes selectedIndex 1 before the buy tap.
        activity.viewBinding.subTwoInfo.performClick()
        activity.viewBinding.subAction.performClick()
        assertEquals(1, activity.selectedIndex)
        // The dialog stays up until the looper runs the purchase result; idling delivers the
        // failure, which shows subscribe_fail and hides the dialog.
        assertTrue(LoadingDialogHolder.getDialog()!!.isShowing)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.subscribe_fail), ShadowToast.getTextOfLatestToast())
        assertFalse(LoadingDialogHolder.getDialog()!!.isShowing)
        assertEquals(View.GONE, activity.viewBinding.llSubSuccess.visibility)
    }

    @Test
    fun billingUnavailableShowsTheServiceErrorAndKeepsThePlaceholders() {
        // Set before open so the billing connection fails during setup; the subscription texts
        // keep the prices the layout started with.
        PlayBilling.connectResult = PlayBilling.BILLING_UNAVAILABLE
        val activity = open()
        assertEquals(activity.getString(R.string.google_service_error), ShadowToast.getTextOfLatestToast())
        assertFalse(LoadingDialogHolder.getDialog()!!.isShowing)
        assertTrue(activity.viewBinding.subOneInfo.text.contains("7.99USD/year"))
    }

    @Test
    fun formatDurationAndBindPricesWithoutAPrice() {
        val activity = open()
        // A count above one gives "N months", a count of one gives the bare unit, and a count of
        // one with DAY is expected to read "week".
        assertEquals("3 months", activity.formatDuration(3, "MONTH"))
        assertEquals("month", activity.formatDuration(1, "MONTH"))
        assertEquals("week", activity.formatDuration(1, "DAY"))

        // Only one SKU is priced here: subOneInfo is blanked yet stays checked, and subTwoInfo
        // takes the given price per week.
        activity.bindPrices(mapOf("1weeksub_iosland" to SkuDetail().apply { price = "1.99USD" }))
        assertEquals("", activity.viewBinding.subOneInfo.text.toString())
        assertTrue(activity.viewBinding.subOneInfo.isChecked)
        assertTrue(activity.viewBinding.subTwoInfo.text.contains("1.99USD/week"))
    }
}
