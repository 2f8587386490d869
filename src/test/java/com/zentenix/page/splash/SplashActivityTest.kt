/*
 * Robolectric test of the splash screen's first-run privacy agreement. Agreeing stores
 * IS_USER_AGREE_POLICY as true in AppConfig.prefs, removes the agreement view and starts
 * GuideProductPreActivity. Declining closes the screen without storing or starting anything. Once
 * the flag is stored, a later start skips the agreement. The agreement text's two links open
 * WebViewActivity with the privacy policy and user agreement URLs.
 */
package com.zentenix.page.splash

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.zentenix.android.iosland.R
import com.zentenix.page.guide.GuideProductPreActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import privacy.PrivacyAgreementView
import startup.AppConfig

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * Looks only at direct children of the container and returns null when none is a
     * PrivacyAgreementView. The tests use that null to tell that the agreement was removed or
     * never shown.
     */
    private fun agreement(activity: SplashActivity): PrivacyAgreementView? {
        val container = activity.requireViewById<android.view.ViewGroup>(R.id.container)
        return (0 until container.childCount).map { container.getChildAt(it) }
            .filterIsInstance<PrivacyAgreementView>().firstOrNull()
    }

    /** Runs the main looper until the start-up coroutine, which reads DataStore on IO, starts the next screen. */
    private fun awaitNextActivity(): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Gives up after 100 rounds with 50 ms sleeps, about five seconds of wall time, and
        // returns null; the sleeps let the IO read finish between looper runs.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun agreeStoresTheChoiceAndGoesOnToTheGuide() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val view = agreement(activity)!!
        view.requireViewById<android.view.View>(R.id.privacy_agree).performClick()

        // The choice is stored under this literal key in AppConfig.prefs.
        assertTrue(AppConfig.prefs.getBoolean("IS_USER_AGREE_POLICY", false))
        assertNull(agreement(activity))
        assertEquals(GuideProductPreActivity::class.java.name, awaitNextActivity()!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun declineStoresNothingAndCloses() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        agreement(activity)!!.requireViewById<android.view.View>(R.id.privacy_disagree).performClick()

        // contains rather than getBoolean, so a stored false would fail the test as well as a
        // stored true.
        assertFalse(AppConfig.prefs.contains("IS_USER_AGREE_POLICY"))
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun laterStartSkipsTheAgreement() {
        // commit writes synchronously, so the flag is in place before the activity's setup reads
        // it.
        AppConfig.prefs.edit().putBoolean("IS_USER_AGREE_POLICY", true).commit()
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        assertNull(agreement(activity))
        assertNotNull(awaitNextActivity())
    }

    @Test
    fun agreementLinksOpenThePolicyPages() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val content = agreement(activity)!!.requireViewById<TextView>(R.id.privacy_content)
        val text = content.text as Spanned
        // Sorting by span start makes links[0] the first link in the text, which opens the privacy
        // policy, and links[1] the user agreement.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
            .sortedBy { text.getSpanStart(it) }
        assertEquals(2, links.size)

        links[0].onClick(content)
        val privacy = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, privacy.component!!.className)
        // The URL travels in the "url" extra, the same extra WebViewActivityTest passes.
        assertEquals(activity.getString(R.string.privacy_policy_url), privacy.getStringExtra("url"))
        links[1].onClick(content)
        assertEquals(activity.getString(R.string.user_agreement_url),
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("url"))
    }
}
