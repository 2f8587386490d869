/*
 * Activity that WeChat opens to deliver sign-in results. It passes its launching intent to the
 * SDK, which dispatches to AuthResponseHandler, and then closes at once.
 */
package com.cynodex.wx_pay.photowidgets.magicwidgets.wxapi

import android.app.Activity
import android.os.Bundle
import wechat.WeChatSdk

class WXEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatSdk.instance.api
            .handleIntent(intent, handler)
        finish()
    }

    val handler = AuthResponseHandler()
}
