package com.cynodex.wx_pay.widgets.pay_wx.activity

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The pay screen's head image; the rounding comes from the image loaded into it.
 */
class RoundImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
