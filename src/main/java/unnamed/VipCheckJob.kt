/*
 * Stores the application as the SDK context. A VIP user then goes straight to the guide or main
 * screen, and anyone else lets PayManager decide whether to show the pay screen first.
 */
package unnamed

import android.app.Activity
import com.zentenix.App
import user.UserManager
import wechat.WeChatSdk

class VipCheckJob(private val activity: Activity,private val startTime: Long) {

    /**
     * 检查VIP：VIP则进入主页面，否则检查是否跳转到VIP页面
     */
    suspend fun run() {
        WeChatSdk.appContext = App.getApp()
        PayManager.apply {
            if (UserManager.get().isVip) {
                vipAfterHome(activity)
            } else {
                checkToVipPage(startTime, activity)
            }
        }
    }

}
