/*
 * Robolectric test of WebViewActivity started with "url" and "title_string" extras. With a URL,
 * the activity shows the title in its title bar, loads that URL into its WebView, and finishes
 * when the back button is pressed. With an empty or null URL, it finishes during setup.
 */
package com.zentenix.page.splash

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.zentenix.android.iosland.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    /**
     * url may be null here, which the closing test uses alongside the empty string.
     */
    private fun intent(url: String?) =
        Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("url", url)
            .putExtra("title_string", "Privacy Policy")

    @Test
    fun showsTheTitleAndLoadsTheUrl() {
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent("file:///android_asset/privacy_policy.html")).setup().get()

        assertEquals("Privacy Policy", activity.requireViewById<TextView>(R.id.title_bar_title).text.toString())
        val webView = activity.requireViewById<WebView>(R.id.webView)
        // Robolectric's WebView shadow records the URL handed to loadUrl without fetching
        // anything.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).lastLoadedUrl)

        activity.requireViewById<android.view.View>(R.id.title_bar_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emptyOrMissingUrlCloses() {
        // isFinishing straight after setup shows that the activity closes itself while it is being
        // created.
        assertTrue(Robolectric.buildActivity(WebViewActivity::class.java, intent("")).setup().get().isFinishing)
        assertTrue(Robolectric.buildActivity(WebViewActivity::class.java, intent(null)).setup().get().isFinishing)
    }
}
