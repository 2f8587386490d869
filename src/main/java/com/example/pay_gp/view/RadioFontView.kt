/*
 * Radio button with the same font choice as FontTextView. init reads that view's styleable and
 * maps the value through fontNames. It then sets the matching lazily loaded typeface with the
 * current style, but skips this when LanguageUtil.getLanguageCurCnOrKo returns true.
 */
package com.example.pay_gp.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.activity.LanguageUtil
import androidx.appcompat.widget.AppCompatRadioButton
import res.FontCompat
import com.zentenix.android.iosland.R

class RadioFontView(context: Context, attrs: AttributeSet?) : AppCompatRadioButton(context, attrs) {
    /**
     * Index n of this array is the font for attribute value n. It must be set before init, which
     * is why it sits here.
     */
    private val fontNames = arrayOf("alumnisans_regular","alumnisans_thin","alumnisans_semibold")
    private var fontName = fontNames[0]
    private val boldFont: Typeface? by lazy(LazyThreadSafetyMode.NONE) {
        FontCompat.getFont(context, R.font.alumnisans_semibold)
    }
    private val regularFont: Typeface? by lazy(LazyThreadSafetyMode.NONE) {
        FontCompat.getFont(context, R.font.alumnisans_regular)
    }
    private val thinFont: Typeface? by lazy(LazyThreadSafetyMode.NONE) {
        FontCompat.getFont(context, R.font.alumnisans_thin)
    }

    init {
        // 获取自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)
        // Reuses the FontTextView attribute set. An absent value gives 0, meaning regular; 1 means
        // thin.
        fontName = fontNames[typedArray.getInt(0, 0)]

        // 回收 TypedArray
        typedArray.recycle()

        // 获取当前样式
        val currentTypeface = typeface
        // The current style, such as bold set in XML, is passed along so it survives the typeface
        // change.
        val currentStyle = currentTypeface.style

        // 设置字体
        if (!LanguageUtil.getLanguageCurCnOrKo(context.applicationContext)){
            super.setTypeface(useTypeface, currentStyle)
        }
    }

    /**
     * This is computed on each read, so only the one font that matches fontName is ever loaded.
     */
    private val useTypeface: Typeface?
        get() = when (fontName) {
            fontNames[0]-> regularFont
            fontNames[1]-> thinFont
            fontNames[2]-> boldFont
            else -> null
        }

    override fun setTypeface(tf: Typeface?, style: Int) {
        super.setTypeface(tf, style)
    }
}
