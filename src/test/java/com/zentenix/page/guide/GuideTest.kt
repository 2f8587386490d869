package com.zentenix.page.guide

import android.view.View
import app.task.Scheduler
import com.cynodex.wx_pay.widgets.pay_wx.activity.WxPayActivity
import com.zentenix.android.iosland.R
import com.zentenix.page.main.MainActivity
import listeners.PermissionResultEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSettings
import screens.Ui
import user.UserPrefs
import zentenix.storage.ZenteNixDs

@RunWith(RobolectricTestRunner::class)
class GuideTest {

    @Test
    fun productIntroductionGoesOnIntoTheGuide() {
        val activity = Robolectric.buildActivity(GuideProductPreActivity::class.java).setup().get()
        activity.requireViewById<View>(R.id.bt_immediately).performClick()

        assertEquals(GuideActivity::class.java.name, Ui.nextStarted()!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theButtonPagesOnAfterTheOverlayPermissionAndTheLastPageEndsTheGuide() {
        val (activity, home) = Ui.guide()
        val binding = home.binding
        assertFalse(binding.bt.isEnabled)
        assertFalse(binding.viewPager.isUserInputEnabled)

        EventBus.getDefault().post(PermissionResultEvent())
        assertTrue(binding.bt.isEnabled)
        for (page in 1..3) {
            binding.bt.performClick()
            Ui.idle()
            assertEquals(page, binding.viewPager.currentItem)
        }
        assertEquals(activity.getString(R.string.dyna_finish), binding.bt.text.toString())
        assertTrue(binding.view4.layoutParams.width > binding.view1.layoutParams.width)

        binding.bt.performClick()
        Ui.awaitStored(ZenteNixDs.canShowGuideFlow, false)
        Ui.await("the pay screen") { activity.isFinishing }
        val pay = Ui.nextStarted()!!
        assertEquals(WxPayActivity::class.java.name, pay.component!!.className)
        assertEquals("from_new_user", pay.getStringExtra("from"))
        assertTrue(Scheduler.recordedTime() > 0)
    }

    @Test
    fun withTheOverlayAlreadyGrantedALoggedInUserEndsOnTheMainScreen() {
        ShadowSettings.setCanDrawOverlays(true)
        val prefs = UserPrefs.getInstance().prefs
        prefs.edit().putBoolean("is_user_logined", true).commit()
        try {
            val (activity, home) = Ui.guide()
            assertTrue(home.binding.bt.isEnabled)

            repeat(4) { home.binding.bt.performClick(); Ui.idle() }
            Ui.await("the main screen") { activity.isFinishing }
            assertEquals(MainActivity::class.java.name, Ui.nextStarted()!!.component!!.className)
        } finally {
            prefs.edit().remove("is_user_logined").commit()
        }
    }
}
