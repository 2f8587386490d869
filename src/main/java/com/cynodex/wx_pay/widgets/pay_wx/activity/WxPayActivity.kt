package com.cynodex.wx_pay.widgets.pay_wx.activity

import android.os.Bundle
import base.BaseActivity

/**
 * The WeChat VIP purchase screen.
 */
class WxPayActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
