package app.ui.listeners

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.p_2
import app.compat.ContextUtils
import app.task.Scheduler
import app.user.UserManager
import app.wechat.WeChatSdk
import com.cynodex.wx_pay.widgets.pay_wx.activity.WxPayActivity
import com.zentenix.App
import com.zentenix.page.guide.HomeViewPagerFragment
import com.zentenix.page.main.MainActivity
import java.util.Date

/**
 * HomeViewPagerFragment 协程方法
 */
suspend fun navigateNewUser(homeFragment: HomeViewPagerFragment, activity: p_2) {
    // Set before either branch so both paths see the application context.
    WeChatSdk.appContext = App.appHolder.getApp()
    if (UserManager.getInstance().isLoggedIn()) {
        val intent = Intent(
            homeFragment.g(),
            MainActivity::class.java
        )
        // Throws if the fragment is not attached; the Intent is already built by then.
        val host = homeFragment.t
            ?: throw IllegalStateException("Fragment $homeFragment not attached to Activity")
        ContextUtils.ActivityStarter.startActivity(host.b, intent, null)
    } else {
        activity.startActivity(
            Intent(
                activity,
                WxPayActivity::class.java
            ).addFlags(268435456).putExtras(
                Bundle().apply {
                    putString("from", "from_new_user")
                }
            )
        )
        // The start time is recorded only on the not-logged-in path, after the pay screen is
        // launched.
        Scheduler.recordTime(Date().time)
    }
    // Runs on both paths; nothing is finished when g() returns null.
    homeFragment.g()?.finish()
}
