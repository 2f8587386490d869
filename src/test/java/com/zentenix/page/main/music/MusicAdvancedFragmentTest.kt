/*
 * Checks the music advanced page. Its info label must be music_touch_tips and expand_detail joined
 * by ". ", and its switch must navigate to main_permission. After popping back, a double tap on
 * the back icon must leave exactly one level, to main_fragment.
 */
package com.zentenix.page.main.music

import android.view.View
import android.widget.TextView
import com.zentenix.android.iosland.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import screens.Ui

@RunWith(RobolectricTestRunner::class)
class MusicAdvancedFragmentTest {

    @Test
    fun theLabelJoinsTheTipsTheSwitchLeadsToThePermissionsAndBackLeaves() {
        val (activity, nav) = Ui.main()
        activity.requireViewById<View>(R.id.music_advanced_entry).performClick()
        Ui.idle()
        val view = Ui.current(activity).requireView()
        assertEquals("${activity.getString(R.string.music_touch_tips)}. ${activity.getString(R.string.expand_detail)}",
            view.requireViewById<TextView>(R.id.tv_music_advanced_info).text.toString())

        view.requireViewById<View>(R.id.switch_music_advanced).performClick()
        Ui.idle()
        assertEquals(R.id.main_permission, nav.currentDestination!!.id)
        nav.popBackStack()
        Ui.idle()
        // The double tap checks that a repeated back press does not pop past main_fragment.
        Ui.doubleTap(Ui.current(activity).requireView().requireViewById(R.id.iv_back))
        assertEquals(R.id.main_fragment, nav.currentDestination!!.id)
    }
}
