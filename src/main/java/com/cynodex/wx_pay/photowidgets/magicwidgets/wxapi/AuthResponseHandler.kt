/*
 * Handles WeChat sign-in results from the SDK. Only SendAuth responses are processed, and only
 * when their state matches the expected string. On success, the returned authorization code is
 * posted as a form (code, type WECHAT) to the login URL through the shared transport, and
 * LoginCallback handles the reply asynchronously. Every other outcome reports a result code
 * straight to WeChatSdk.
 */
package com.cynodex.wx_pay.photowidgets.magicwidgets.wxapi

import android.text.TextUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import app.transport.TransportFactory
import analytics.Analytics
import api.ApiUrls
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.internal.connection.RealCall
import wechat.LoginCallback
import wechat.WeChatSdk

class AuthResponseHandler : IWXAPIEventHandler {
    override fun onReq(req: BaseReq?) {
        // do nothing
    }

    override fun onResp(resp: BaseResp?) {
        if (resp?.type != ConstantsAPI.COMMAND_SENDAUTH) {
            return
        }
        val sdk = WeChatSdk.instance
        // The cast cannot fail here, because the type check above already returned for anything
        // but a SendAuth response.
        val response = resp as SendAuth.Resp
        // A response with any other state goes to the else branch. It is logged and reported with
        // the same code 0 as a cancel or denial.
        if (TextUtils.equals(response.state, "easy_retouch_wx_lg")) {
            when (response.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    val code = response.code
                    val builder = Request.Builder()
                    val form = FormBody.Builder()
                    form.add("code", code)
                    form.add("type", "WECHAT")
                    builder.post(form.build())
                    builder.url(ApiUrls.loginUrl())
                    val request = builder.build()
                    // The call is enqueued, so onResp returns before the login request completes.
                    // The final result comes only through LoginCallback.
                    val call = TransportFactory.getInstance().newCall(request)
                    (call as RealCall).enqueue(LoginCallback(sdk))
                }
                BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    Analytics.getInstance().logEvent(WeChatSdk.LOGIN_EVENT, "lg_in_fl", response.code)
                    sdk.notifyLoginResult(0)
                }
                // Any other WeChat error, such as a failed send, ends the sign-in as a failed request.
                else -> sdk.notifyLoginResult(1)
            }
        } else {
            Analytics.getInstance().logEvent(WeChatSdk.LOGIN_EVENT, "lg_in_fl", "user_cancel")
            sdk.notifyLoginResult(0)
        }
    }
}
