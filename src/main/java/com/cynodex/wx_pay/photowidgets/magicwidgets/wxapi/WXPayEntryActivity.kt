package com.cynodex.wx_pay.photowidgets.magicwidgets.wxapi

import android.os.Bundle
import f.e_2
import v1.WeChatSdk

class WXPayEntryActivity : e_2() {
    val handler = PayResponseHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatSdk.instance.api.handleIntent(intent, handler)
        finish()
    }
}
