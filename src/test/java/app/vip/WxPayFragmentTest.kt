/*
 * Drives WxPayActivity end to end under Robolectric against a local AppServer and the WeChatApp
 * package installed in the shadow package manager. Each test starts the server, points the app at
 * it through the "app.server" system property, and resets statics that outlive a test. Taps go
 * through real views, and the SDK's requests to WeChat are taken off the started-activity queue
 * and answered through the entry activities. Server answers come on other threads, so waitFor
 * polls the main looper; results are read from views, toasts, UserPrefs and the "Event" log tag.
 */
package app.vip

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.music.setting.MusicAdvancedSettings
import app.transport.MainHandler
import com.cynodex.wx_pay.photowidgets.magicwidgets.wxapi.WXEntryActivity
import com.cynodex.wx_pay.photowidgets.magicwidgets.wxapi.WXPayEntryActivity
import com.cynodex.wx_pay.widgets.pay_wx.activity.WxPayActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.zentenix.android.iosland.R
import com.zentenix.page.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import store.ProductManager
import stubs.server.AppServer
import stubs.wechat.WeChatApp
import user.UserManager
import user.UserPrefs
import wechat.WeChatSdk

/** The WeChat VIP screen against the app-server and WeChat stand-ins: products, login, buy. */
@RunWith(RobolectricTestRunner::class)
class WxPayFragmentTest {
    private lateinit var server: AppServer
    /**
     * Set only by open; tearDown checks it, so tests that never open the screen still tear down.
     */
    private lateinit var controller: ActivityController<WxPayActivity>
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Port 0 takes any free port, and baseUrl gives the address the app uses.
        server = AppServer.start(0, AppServer.PRODUCTS)
        System.setProperty("app.server", server.baseUrl())
        // Every WeChat request in these tests is sent to this package (see answerWeChat).
        shadowOf(app.packageManager).installPackage(WeChatApp.packageInfo())
        WeChatApp.setPaid(false)
        WeChatApp.setSignInAccepted(true)
        // App statics outlive a test in Robolectric's sandbox: start each test from a clean state.
        MainHandler.mainHandler = null
        // A different context makes the setter drop the cached IWXAPI, so it is built again on
        // this test's Application.
        WeChatSdk.appContext = app
        // A pending order left over from another test would make every new order be refused.
        WeChatSdk.instance.callback = null
        // commit finishes before it returns, so the screen starts signed out.
        UserPrefs.getInstance().prefs.edit().clear().commit()
    }

    @After
    fun tearDown() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        server.stop()
        System.clearProperty("app.server")
    }

    @Test
    fun productsFromTheServerAreShownAndCloseHandsOnToMain() {
        val activity = open("from_new_user")
        val one = activity.v<RadioButton>(R.id.sub_one_info)
        // Products arrive from the server thread, so the test waits for the first label.
        waitFor("products") { one.text.isNotEmpty() }
        assertEquals("9.9/One year VIP", one.text.toString())
        assertEquals("19.9/Lifetime VIP", activity.v<RadioButton>(R.id.sub_two_info).text.toString())
        assertTrue(activity.v<RadioButton>(R.id.sub_two_info).isChecked)
        assertEquals("Sign in with WeChat", text(activity, R.id.wxp_mi_person_name))

        activity.v<View>(R.id.close).performClick()
        // When the screen was opened for a new user, close starts MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun loginThroughWeChatStoresTheUserAndShowsIt() {
        val activity = open("main")
        signIn(activity)
        assertEquals("Not VIP yet", text(activity, R.id.wxp_mi_person_vip_state))
        val prefs = UserPrefs.getInstance()
        assertTrue(prefs.prefs.getBoolean("is_user_logined", false))
        // The token prefix comes from AppServer.
        assertTrue(prefs.getString("user_login_token", "")!!.startsWith("token-"))
        assertFalse(prefs.isVip())
        // StatLogger.logLoginSuccess reports the screen's from value, which is main here.
        assertTrue(events().any { it.contains("lg_in_sc=main") })

        // Signed in, the head image opens the account dialog; signing out there shows the sign-in again.
        activity.v<View>(R.id.wxp_mi_person_head).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("Sign in with WeChat", text(activity, R.id.wxp_mi_person_name))
        assertFalse(UserManager.getInstance().isLoggedIn())
    }

    @Test
    fun paidOrderMakesTheUserVipAndShowsSuccess() {
        WeChatApp.setPaid(true)
        val activity = buyAfterSignIn()
        answerWeChat(WXPayEntryActivity::class.java)
        assertEquals(View.VISIBLE, activity.v<View>(R.id.ll_sub_success).visibility)
        assertEquals("Welcome to Island VIP", text(activity, R.id.tv_sub_success))
        assertTrue(UserPrefs.getInstance().isVip())
        // The music advanced setting is stored asynchronously, so the test polls for it.
        waitFor("music advanced on") { runBlocking { MusicAdvancedSettings.readAdvancedFlow() } }
    }

    @Test
    fun unpaidOrderLeavesTheUserWithoutVip() {
        // setUp left WeChatApp unpaid, so WeChat's answer is a failed payment.
        val activity = buyAfterSignIn()
        answerWeChat(WXPayEntryActivity::class.java)
        assertEquals("The payment did not go through", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.v<View>(R.id.ll_sub_success).visibility)
        assertFalse(UserPrefs.getInstance().isVip())
        // A failed WeChat payment is logged as buy_fail with reason -2.
        assertTrue(events().any { it.contains("buy_fail") && it.contains("reason=-2") })
    }

    @Test
    fun orderErrors() {
        // A second order while WeChat has not answered the first is refused.
        val activity = buyAfterSignIn()
        // WeChatSdk.callback still holds the first order, so this one is refused.
        buy(activity)
        waitFor("refused") { ShadowToast.getTextOfLatestToast() == "An order is still waiting for payment" }
        // Answering the first order ends it, so later orders can start.
        answerWeChat(WXPayEntryActivity::class.java)

        // A token the server does not know: HTTP 403 becomes result 501.
        UserPrefs.getInstance().prefs.edit().putString("user_login_token", "stale").commit()
        // The server does not know this token and answers 403, so the order fails with reason 501.
        buy(activity)
        waitFor("403") { events().any { it.contains("reason=501") } }
        // After the failure no order is pending.
        assertEquals(null, WeChatSdk.instance.callback)

        // No server: the order fails with -2 and sends nothing to WeChat.
        server.stop()
        buy(activity)
        // There are two -2 reasons: the unpaid answer earlier in this test and this order sent
        // with no server.
        waitFor("no server") { events().count { it.contains("reason=-2") } == 2 }
        // No pay request reached WeChat.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun loginErrors() {
        val activity = open("main")
        val name = activity.v<TextView>(R.id.wxp_mi_person_name)
        idle()
        // The user refuses in WeChat.
        WeChatApp.setSignInAccepted(false)
        name.performClick()
        answerWeChat(WXEntryActivity::class.java)
        // A refusal in WeChat is logged as user_cancel and shown as a toast.
        waitFor("user_cancel") { events().any { it.contains("lg_in_fl=user_cancel") } }
        assertEquals("WeChat sign-in failed", ShadowToast.getTextOfLatestToast())

        // The same WeChat answer twice: the server refuses the used code.
        WeChatApp.setSignInAccepted(true)
        name.performClick()
        // The answer is kept so the same sign-in code can be replayed.
        val answer = WeChatApp.answer(app, shadowOf(app).nextStartedActivity)
        Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup()
        waitFor("first login") { name.text.toString() == "WeChat user" }
        // Marked as signed out, so tapping the name starts a new sign-in.
        UserPrefs.getInstance().prefs.edit().putBoolean("is_user_logined", false).commit()
        name.performClick()
        shadowOf(app).nextStartedActivity
        // Replaying the used answer makes the server refuse it, which is logged as server_ret_err.
        Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup()
        waitFor("server_ret_err") { events().any { it.contains("lg_in_fl=server_ret_err") } }

        // No server.
        server.stop()
        name.performClick()
        answerWeChat(WXEntryActivity::class.java)
        // With no server, the sign-in request fails and is logged as req_fail.
        waitFor("req_fail") { events().any { it.contains("lg_in_fl=req_fail") } }

        // WeChat could not send the sign-in: it ends as a failed request too.
        name.performClick()
        // WeChatApp's answer is changed to carry WeChat's send-failed error code.
        val failed = WeChatApp.answer(app, shadowOf(app).nextStartedActivity)
            .putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_SENT_FAILED)
        Robolectric.buildActivity(WXEntryActivity::class.java, failed).setup()
        // The count reaches 2: the earlier no-server failure plus this one.
        waitFor("send failure") { events().count { it.contains("lg_in_fl=req_fail") } == 2 }
    }

    @Test
    fun aNewViewPulsesItsOwnButtonAndKeepsOneProductsListener() {
        // With no server, no product answer arrives while the view is being rebuilt.
        server.stop()
        val fragments = open("main").supportFragmentManager
        val fragment = fragments.fragments.filterIsInstance<WxPayFragment>().single()
        // Detaching and attaching destroys and recreates the fragment's view.
        fragments.beginTransaction().detach(fragment).commitNow()
        fragments.beginTransaction().attach(fragment).commitNow()
        // The pulse animation targets the new view's button, not the old one.
        assertSame(fragment.actionButton, (fragment.animatorSet.childAnimations[0] as ObjectAnimator).target)
        // The old view's products listener was removed, which leaves exactly one.
        assertEquals(1, ProductManager.Holder.instance.listeners.size)
    }

    @Test
    fun aPostFromAThreadWithoutLooperRunsOnTheMainThread() {
        var ranOn: Looper? = null
        // A plain thread has no Looper; join makes sure the post has happened before idling.
        Thread { MainHandler.post { ranOn = Looper.myLooper() } }.apply { start(); join() }
        idle()
        assertSame(Looper.getMainLooper(), ranOn)
    }

    private fun open(from: String): WxPayActivity {
        val intent = Intent(app, WxPayActivity::class.java).putExtra("from", from)
        controller = Robolectric.buildActivity(WxPayActivity::class.java, intent).setup()
        return controller.get()
    }

    private fun signIn(activity: Activity) {
        idle()
        activity.v<View>(R.id.wxp_mi_person_name).performClick()
        answerWeChat(WXEntryActivity::class.java)
        waitFor("signed in") { text(activity, R.id.wxp_mi_person_name) == "WeChat user" }
    }

    private fun buyAfterSignIn(): WxPayActivity {
        val activity = open("main")
        waitFor("products") { activity.v<TextView>(R.id.sub_one_info).text.isNotEmpty() }
        signIn(activity)
        buy(activity)
        // Waits until the SDK has started its pay request toward WeChat.
        waitFor("pay request") { shadowOf(app).peekNextStartedActivity() != null }
        return activity
    }

    /** The WeChat stand-in answers the request the SDK sent it; the entry activity handles it. */
    private fun <T : Activity> answerWeChat(entry: Class<T>) {
        // Takes the request off the queue, so each call answers the next request.
        val request = shadowOf(app).nextStartedActivity
        assertEquals(WeChatApp.PACKAGE, request.component!!.packageName)
        // WeChatApp builds WeChat's reply intent, and the entry activity receives it.
        Robolectric.buildActivity(entry, WeChatApp.answer(app, request)).setup()
        idle()
    }

    /** Taps the buy button, past the click guard's 500 ms. */
    private fun buy(activity: Activity) {
        Thread.sleep(500)
        activity.v<View>(R.id.sub_action).performClick()
    }

    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!

    private fun text(activity: Activity, id: Int) = activity.v<TextView>(id).text.toString()

    /**
     * The tests read the analytics events from the "Event" log tag.
     */
    private fun events() = ShadowLog.getLogsForTag("Event").map { it.msg }

    /**
     * Runs everything that is due on the main looper without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, done: () -> Boolean) {
        // Makes up to 500 tries 20 ms apart, about 10 s plus idling time, before failing.
        repeat(500) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
