/*
 * Text view that applies one of three bundled typefaces chosen by an XML attribute. init maps the
 * attribute value through fontNames, and useTypeface turns that name into a lazily loaded font.
 * The font is applied with the view's current style unless LanguageUtil.getLanguageCurCnOrKo
 * returns true, in which case the default typeface stays. Only the chosen font is ever loaded.
 */
package com.example.pay_gp.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.activity.LanguageUtil
import androidx.appcompat.widget.AppCompatTextView
import res.FontCompat
import com.zentenix.android.iosland.R

class FontTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /**
     * Attribute value n selects fontNames[n]. This is declared above init so it is already set
     * when init runs.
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
        // A missing attribute gives 0, the regular font; a value of 2 picks alumnisans_semibold
        // and so boldFont.
        fontName = fontNames[typedArray.getInt(0, 0)]

        // 回收 TypedArray
        typedArray.recycle()

        // 获取当前样式
        val currentTypeface = typeface
        // Keeps the bold or italic flags from XML so the new typeface carries them.
        val currentStyle = currentTypeface.style

        // 设置字体
        if (!LanguageUtil.getLanguageCurCnOrKo(context.applicationContext)){
            super.setTypeface(useTypeface, currentStyle)
        }
    }

    /**
     * This has no backing field, so reading it from init is fine, and only the matching lazy font
     * is loaded.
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
