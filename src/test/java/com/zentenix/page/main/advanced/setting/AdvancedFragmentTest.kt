package com.zentenix.page.main.advanced.setting

import android.view.View
import android.widget.Switch
import app.advanced.AdvancedSwitch
import com.zentenix.android.iosland.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import screens.Ui

@RunWith(RobolectricTestRunner::class)
class AdvancedFragmentTest {

    @Test
    fun theToggleShowsAndStoresTheSettingTheRowFlipsItAndTheIconGoesBack() {
        runBlocking { AdvancedSwitch.saveAdvanced(false) }
        val (activity, nav) = Ui.main()
        activity.requireViewById<View>(R.id.advanced_entry).performClick()
        Ui.idle()
        val view = Ui.current(activity).requireView()
        val toggle = view.requireViewById<Switch>(R.id.style_switch)
        Ui.idle()
        assertEquals(false, toggle.isChecked)

        toggle.performClick()
        Ui.awaitStored(AdvancedSwitch.switchFlow, true)
        val row = view.requireViewById<View>(R.id.style_container)
        assertEquals(View.GONE, row.visibility)
        row.performClick()
        Ui.awaitStored(AdvancedSwitch.switchFlow, false)

        view.requireViewById<View>(R.id.style_image).performClick()
        Ui.idle()
        assertEquals(R.id.main_fragment, nav.currentDestination!!.id)
    }
}
