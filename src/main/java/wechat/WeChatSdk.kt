package wechat

import android.content.Context
import app.transport.MainHandler
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import login.LoginCallback
import user.OrderCallback
import user.UserManager

/**
 * The app's access to the WeChat SDK: sign-in, the pending order and its pay request.
 */
class WeChatSdk private constructor() {

    private var wxApi: IWXAPI? = null

    /** The real WeChat SDK on appContext, registered with the app id on first use. */
    val api: IWXAPI
        get() = wxApi ?: WXAPIFactory.createWXAPI(appContext, APP_ID, false).also {
            it.registerApp(APP_ID)
            wxApi = it
        }

    /** The order waiting for WeChat's pay answer; while set, no new order starts. */
    var callback: OrderCallback? = null

    private var loginCallback: LoginCallback? = null

    /** Sends WeChat's sign-in request; AuthResponseHandler gets the answer. */
    fun login(callback: LoginCallback) {
        loginCallback = callback
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = LOGIN_STATE
        if (!api.sendReq(req)) notifyLoginResult(1)
    }

    /** Ends the sign-in: LOGIN_OK for success, else a LoginCallback failure code. */
    fun notifyLoginResult(code: Int) {
        MainHandler.post {
            val listener = loginCallback
            loginCallback = null
            if (code == LOGIN_OK) {
                UserManager.loginState.value = true
                listener?.onSuccess()
            } else {
                listener?.onFailure(code)
            }
        }
    }

    /** The app server's answer to an order: the pay request's fields, or an error code. */
    class PayResult {
        @JvmField
        var ok = true
        private var errorCode = 0
        @JvmField
        var message = ""
        @JvmField
        var appId = ""
        @JvmField
        var prepayId = ""
        @JvmField
        var timeStamp = ""
        @JvmField
        var partnerId = ""
        @JvmField
        var packageValue = ""
        @JvmField
        var nonceStr = ""
        @JvmField
        var sign = ""

        fun getErrorCode(): Int = errorCode

        companion object {
            @JvmStatic
            fun create(code: Int, message: String): PayResult =
                PayResult().also { it.ok = false; it.errorCode = code; it.message = message }
        }
    }

    companion object {
        const val APP_ID = "wx5a1e0d0c2b3f4a97"
        const val LOGIN_STATE = "easy_retouch_wx_lg"
        const val LOGIN_EVENT = "wx_login"
        const val LOGIN_OK = 200

        /** The application context the SDK works with; a new one gets a new SDK object. */
        var appContext: Context? = null
            set(value) {
                if (value !== field) instance.wxApi = null
                field = value
            }

        @JvmField
        val instance = WeChatSdk()

        @JvmStatic
        fun getInstance(): WeChatSdk = instance
    }
}
