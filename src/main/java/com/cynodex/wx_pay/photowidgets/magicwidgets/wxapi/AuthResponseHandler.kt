package com.cynodex.wx_pay.photowidgets.magicwidgets.wxapi

import android.text.TextUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import app.transport.TransportFactory
import okhttp.pool.e_2
import r1.Analytics
import v1.LoginCallback
import v1.WeChatSdk
import z9.o_2
import z9.w

class AuthResponseHandler : IWXAPIEventHandler {
    override fun onReq(req: BaseReq?) {
        // do nothing
    }

    override fun onResp(resp: BaseResp?) {
        if (resp?.type != ConstantsAPI.COMMAND_SENDAUTH) {
            return
        }
        val sdk = WeChatSdk.instance
        val response = resp as SendAuth.Resp
        if (TextUtils.equals(response.state, "easy_retouch_wx_lg")) {
            when (response.errCode) {
                0 -> {
                    val code = response.code
                    val builder = w.a_2()
                    val form = o_2.a_2()
                    form.a("code", code)
                    form.a("type", "WECHAT")
                    builder.d(form.b())
                    builder.e("https://api.example/api/iosland/user/login")
                    val request = builder.a()
                    val call = TransportFactory.getInstance().a(request)
                    (call as e_2).e(LoginCallback(sdk))
                }
                BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    Analytics.getInstance().logEvent(WeChatSdk.LOGIN_EVENT, "lg_in_fl", response.code)
                    sdk.notifyLoginResult(0)
                }
            }
        } else {
            Analytics.getInstance().logEvent(WeChatSdk.LOGIN_EVENT, "lg_in_fl", "user_cancel")
            sdk.notifyLoginResult(0)
        }
    }
}
