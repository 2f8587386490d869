package com.zentenix.page.main.switch_.setting

import android.view.View
import android.widget.Switch
import app.dalberia.FunctionSwitchDS
import com.zentenix.android.iosland.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import screens.Ui

@RunWith(RobolectricTestRunner::class)
class FunctionSwitchFragmentTest {

    @Test
    fun theFourSwitchesShowAndStoreTheirFunctionAndBackLeavesThePage() {
        runBlocking {
            FunctionSwitchDS.saveCharge(true); FunctionSwitchDS.saveEarphone(false)
            FunctionSwitchDS.saveMusic(true); FunctionSwitchDS.saveNotify(false)
        }
        val (activity, nav) = Ui.main()
        activity.requireViewById<View>(R.id.function_entry).performClick()
        Ui.idle()
        val view = Ui.current(activity).requireView()
        val ids = listOf(R.id.function_switch_charge, R.id.function_switch_earphone, R.id.function_switch_music, R.id.function_switch_notify)
        val switches = ids.map { view.requireViewById<Switch>(it) }
        Ui.await("the stored switches") { switches.map { it.isChecked } == listOf(true, false, true, false) }

        switches.forEach { it.performClick() }
        Ui.await("the switched functions") {
            Ui.stored(FunctionSwitchDS.switchFlow).run { listOf(isOpenCharge, isOpenEarphone, isOpenMusic, isOpenNotify) } ==
                listOf(false, true, false, true)
        }
        view.requireViewById<View>(R.id.iv_back).performClick()
        Ui.idle()
        assertEquals(R.id.main_fragment, nav.currentDestination!!.id)
    }
}
