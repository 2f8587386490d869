package user

import app.transport.MainHandler
import login.LoginCallback
import login.LoginStateSource
import wechat.WeChatSdk

/**
 * The user's session: whether someone is signed in and whether that user is VIP.
 */
class UserManager private constructor() {

    /** Told each WeChat payment's result (see notifyResult). */
    @JvmField
    val listeners = ArrayList<PayCallback>()

    /** Set when the pay screen starts a purchase; cleared once the order goes out. */
    @JvmField
    var purchasing = false

    val isVip: Boolean
        get() = UserPrefs.getInstance().isVip()

    fun isLoggedIn(): Boolean = UserPrefs.getInstance().prefs.getBoolean("is_user_logined", false)

    /** Signs in through WeChat; the callback hears the result on the main thread. */
    fun login(callback: LoginCallback) = WeChatSdk.instance.login(callback)

    fun post(task: Runnable) = MainHandler.post(task)

    fun clear() {
        purchasing = false
    }

    /** Tells every pay listener the payment's result. */
    fun notifyResult(success: Boolean, code: Int) {
        val current = synchronized(listeners) { ArrayList(listeners) }
        current.forEach { it.onPayResult(success, code) }
    }

    /** Told when the signed-in user changes (the account dialog's sign-out). */
    interface SessionListener {
        fun onSignedOut()
    }

    companion object {
        @JvmField
        val instance = UserManager()

        /** Tells observers the login state whenever it changes. */
        @JvmField
        val loginState = LoginStateSource()

        @JvmStatic
        fun getInstance(): UserManager = instance

        @JvmStatic
        fun get(): UserManager = instance
    }
}
