/*
 * Decides where the app goes after startup, based on VIP status and the calendar day.
 * checkToVipPage opens the pay screen when the given start time falls on a different local day
 * than now; otherwise vipAfterHome opens the guide or main screen, and both paths finish the
 * calling activity. checkVipState schedules a runnable three seconds out and hands it to a
 * CallbackRemover. It observes the login state when the user is logged in, and otherwise clears
 * the pending VIP check and removes the callback at once.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.LifecycleOwner
import app.util.FlowUtils
import clock.ClockSource
import com.cynodex.wx_pay.widgets.pay_wx.activity.WxPayActivity
import com.zentenix.android.iosland.R
import com.zentenix.page.guide.GuideProductPreActivity
import com.zentenix.page.main.MainActivity
import zentenix.storage.ZenteNixDs
import login.LoginStateSource
import user.UserManager
import user.UserPrefs
import java.util.Date
import java.util.TimeZone

object PayManager {

    /**
     * 检查是否跳转到VIP页面：日期变化时唤起微信支付，否则进入主页面
     */
    suspend fun checkToVipPage(startTime: Long, activity: Activity) {
        // A start time of -1 skips the day comparison and goes straight to the guide or main
        // screen.
        if (startTime != -1L){
            // Both times become local day numbers. For example, with a +8 h offset, 57,600,000 ms
            // becomes (57,600,000 + 28,800,000) / 86,400,000 = day 1, so the two times only match
            // when they share a local calendar day.
            val nowTime = Date().time.roundToDay()
            val startTimeReal = startTime.roundToDay()
            if(nowTime != startTimeReal){
                openWxPay(activity)
                ClockSource.waitUntil(Date().time)
                activity.finish()
                return
            }
        }
        vipAfterHome(activity)
    }

    /**
     * 检查用户VIP状态，3秒后执行传入的runnable
     */
    suspend fun checkVipState(handler: Handler,runnable: Runnable,activity: Activity,lifecycleOwner: LifecycleOwner){
        handler.postDelayed(runnable,3_000)
        val startTime = ClockSource.currentMillis()
        val userManager: UserManager = UserManager.get()
        val remover = CallbackRemover(handler,runnable,lifecycleOwner,activity, startTime)
        val loginState: LoginStateSource = UserManager.loginState
        if (userManager.isLoggedIn()) {
            loginState.observe(remover)
        } else if (!userManager.isLoggedIn()) {
            UserPrefs.get().setVipCheckPending(false)
            remover.remove()
        }
    }

    /**
     * 按本地时区把毫秒时间换算成天数
     */
    private fun Long.roundToDay() = (this + TimeZone.getDefault().getOffset(this)) / (1000 * 60 * 60 * 24)

    /**
     * 唤起微信支付
     */
    fun openWxPay(activity: Activity){
        activity.startActivity(Intent(activity, WxPayActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtras(Bundle().apply { putString("from",
                "from_every_day_first") }))
    }

    /**
     * VIP确认成功之后进入主页面或引导页
     */
    suspend fun vipAfterHome(activity: Activity){
        if (FlowUtils.first(ZenteNixDs.canShowGuideFlow)) {
            activity.startActivity(Intent(activity, GuideProductPreActivity::class.java))
        } else {
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out)
        }
        activity.finish()
    }
}
