/*
 * Sets the screen's layout and places one WxPayFragment in its container. The fragment gets the
 * launch extras, or an empty Bundle when there are none.
 */
package com.cynodex.wx_pay.widgets.pay_wx.activity

import android.os.Bundle
import app.vip.WxPayFragment
import base.BaseActivity
import com.zentenix.android.iosland.R

/**
 * The WeChat VIP purchase screen: WxPayFragment with the "from", "source" and "category" extras.
 */
class WxPayActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wx_pay)
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = WxPayFragment()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction().replace(R.id.wx_pay_container, fragment).commit()
        }
    }
}
