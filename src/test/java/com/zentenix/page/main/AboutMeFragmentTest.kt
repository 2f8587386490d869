/*
 * Opens the about page from the main screen and checks that its privacy entry starts
 * WebViewActivity with the privacy_policy_url string as the "url" extra, and that its back icon
 * returns navigation to main_fragment. Ui.idle after each click lets the navigation finish before
 * Ui.current reads the fragment that is shown.
 */
package com.zentenix.page.main

import android.view.View
import com.zentenix.android.iosland.R
import com.zentenix.page.splash.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import screens.Ui

@RunWith(RobolectricTestRunner::class)
class AboutMeFragmentTest {

    @Test
    fun thePrivacyEntryOpensThePolicyPageAndBackLeaves() {
        val (activity, nav) = Ui.main()
        activity.requireViewById<View>(R.id.about_entry).performClick()
        Ui.idle()
        val view = Ui.current(activity).requireView()
        view.requireViewById<View>(R.id.privacy_entry).performClick()
        val page = Ui.nextStarted()!!
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals(activity.getString(R.string.privacy_policy_url), page.getStringExtra("url"))

        view.requireViewById<View>(R.id.iv_back).performClick()
        Ui.idle()
        assertEquals(R.id.main_fragment, nav.currentDestination!!.id)
    }
}
