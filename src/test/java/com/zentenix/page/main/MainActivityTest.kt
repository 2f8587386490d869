package com.zentenix.page.main

import android.app.ActivityManager
import android.view.View
import android.widget.Switch
import androidx.datastore.preferences.core.edit
import app.island.IslandViewSettingManager
import com.cynodex.wx_pay.widgets.pay_wx.activity.WxPayActivity
import com.zentenix.App
import com.zentenix.android.iosland.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowSettings
import screens.Ui
import zentenix.storage.ZenteNixDs
import zentenix.storage.dataStore

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun theMainPageShowsTheStoredIslandSwitchAndTheSwitchStoresAndShowsTheIsland() {
        ShadowSettings.setCanDrawOverlays(true)
        runBlocking { App.app.dataStore.edit { it[ZenteNixDs.openFunctionKey] = false } }
        val (activity, nav) = Ui.main()
        assertEquals(R.id.main_fragment, nav.currentDestination!!.id)
        val switch = activity.requireViewById<Switch>(R.id.island_switch)
        assertEquals(false, switch.isChecked)

        switch.performClick()
        Ui.awaitStored(ZenteNixDs.canOpenFunctionFlow, true)
        Ui.await("the island") { IslandViewSettingManager.islandView.isAttachedToWindow }
        switch.performClick()
        Ui.awaitStored(ZenteNixDs.canOpenFunctionFlow, false)
        Ui.await("the island hidden") { !IslandViewSettingManager.islandView.isAttachedToWindow }
    }

    @Test
    fun theVipEntryOpensThePayScreenFromMain() {
        val (activity, _) = Ui.main()
        activity.requireViewById<View>(R.id.vip_entry).performClick()
        val pay = Ui.nextStarted()!!
        assertEquals(WxPayActivity::class.java.name, pay.component!!.className)
        assertEquals("main", pay.getStringExtra("from"))
    }

    @Test
    fun everyEntryOpensItsPageAndTheSizeAndNotifyPagesShowTheirTitleBar() {
        val (activity, nav) = Ui.main()
        val pages = listOf(R.id.function_entry to R.id.function_switch, R.id.music_advanced_entry to R.id.music_advanced,
            R.id.about_entry to R.id.about_me, R.id.permission_entry to R.id.main_permission,
            R.id.size_entry to R.id.island_size_setting, R.id.advanced_entry to R.id.advanced_setting,
            R.id.notify_entry to R.id.notify_setting)
        for ((entry, page) in pages) {
            activity.requireViewById<View>(entry).performClick()
            Ui.idle()
            assertEquals(page, nav.currentDestination!!.id)
            if (page == R.id.island_size_setting || page == R.id.notify_setting) {
                val view = Ui.current(activity).requireView()
                assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.main_title_bar).visibility)
                view.requireViewById<View>(R.id.title_bar_back).performClick()
            } else {
                nav.popBackStack()
            }
            Ui.idle()
            assertEquals(R.id.main_fragment, nav.currentDestination!!.id)
        }
    }

    @Test
    fun theStoredHideFromRecentsSettingIsApplied() {
        val task = ShadowAppTask.newInstance()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(task))
        runBlocking { ZenteNixDs.saveRecentTask(true) }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Ui.await("the task left out of the recents") { shadowOf(task).isExcludedFromRecents }
        runBlocking { ZenteNixDs.saveRecentTask(false) }
        Ui.await("the task back in the recents") { !shadowOf(task).isExcludedFromRecents }
    }
}
