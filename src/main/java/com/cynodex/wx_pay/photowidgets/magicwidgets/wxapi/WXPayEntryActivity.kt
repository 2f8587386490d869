/*
 * Activity that WeChat opens to deliver payment results. The SDK dispatches its intent to
 * PayResponseHandler, then the activity finishes without showing anything.
 */
package com.cynodex.wx_pay.photowidgets.magicwidgets.wxapi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import wechat.WeChatSdk

class WXPayEntryActivity : AppCompatActivity() {
    val handler = PayResponseHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatSdk.instance.api.handleIntent(intent, handler)
        finish()
    }
}
