/*
 * Decides where a new user goes after onboarding. First, it points WeChatSdk at the application
 * context. A logged-in user is sent to MainActivity through the fragment's host. Anyone else gets
 * WxPayActivity in a new task, with "from" set to "from_new_user", and the current time is
 * recorded with Scheduler. On both paths, the fragment's activity is then finished.
 */
package app.ui.listeners

import android.content.Intent
import android.os.Bundle
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.task.Scheduler
import com.cynodex.wx_pay.widgets.pay_wx.activity.WxPayActivity
import com.zentenix.App
import com.zentenix.page.guide.HomeViewPagerFragment
import com.zentenix.page.main.MainActivity
import java.util.Date
import user.UserManager
import wechat.WeChatSdk
import kotlin.coroutines.Continuation

/**
 * HomeViewPagerFragment 协程方法
 */
suspend fun navigateNewUser(homeFragment: HomeViewPagerFragment, activity: FragmentActivity) {
    WeChatSdk.appContext = App.appHolder.getApp()
    if (UserManager.getInstance().isLoggedIn()) {
        val intent = Intent(
            homeFragment.activity,
            MainActivity::class.java
        )
        // A detached fragment has no host, so this path fails with IllegalStateException before
        // any activity is started or finished.
        val host = homeFragment.host
            ?: throw IllegalStateException("Fragment $homeFragment not attached to Activity")
        ContextCompat.startActivity(host as Context, intent, null)
    } else {
        activity.startActivity(
            Intent(
                activity,
                WxPayActivity::class.java
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(
                Bundle().apply {
                    putString("from", "from_new_user")
                }
            )
        )
        // Epoch milliseconds at the moment the payment screen is launched; this is recorded only
        // on the not-logged-in path.
        Scheduler.recordTime(Date().time)
    }
    // Runs on both paths; nothing is finished when getActivity() returns null.
    homeFragment.activity?.finish()
}

/** The navigateNewUser job as OnboardingClickListener launches it; completion (of the compiled form) is unused. */
class NewUserNavigationCoroutine(
    private val homeFragment: HomeViewPagerFragment,
    private val activity: FragmentActivity,
    completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = navigateNewUser(homeFragment, activity)
}
