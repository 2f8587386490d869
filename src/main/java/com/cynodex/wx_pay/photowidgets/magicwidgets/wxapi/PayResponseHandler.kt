/*
 * Handles WeChat payment results using the callback stored on WeChatSdk. On success, the user is
 * marked as paid and OrderCallback's userManager is notified with true and 200. Any other error
 * code is posted to the main handler as a PayFailureTask.
 */
package com.cynodex.wx_pay.photowidgets.magicwidgets.wxapi

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import app.transport.ByteBufferEncoder
import app.transport.MainHandler
import user.OrderCallback
import user.UserPrefs
import wechat.PayFailureTask
import wechat.WeChatSdk

class PayResponseHandler : IWXAPIEventHandler {

    override fun onReq(req: BaseReq?) {
        // do nothing
    }

    override fun onResp(resp: BaseResp?) {
        if (resp?.type != ConstantsAPI.COMMAND_PAY_BY_WX) return

        val res = resp as PayResp
        val sdk = WeChatSdk.instance
        // WeChatSdk.callback must hold an OrderCallback before a payment response arrives.
        val callback = sdk.callback as OrderCallback
        when (res.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                ByteBufferEncoder.getInstance()
                UserPrefs.getInstance().setPaid(true)
                callback.userManager.notifyResult(true, 200)
            }
            else -> {
                ByteBufferEncoder.getInstance()
                MainHandler.post(PayFailureTask(callback, res.errCode, 1))
            }
        }
        // The callback is cleared after both outcomes, so each stored callback serves a single
        // payment response.
        sdk.callback = null
    }
}
