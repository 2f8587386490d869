/*
 * A text view that sets one of three bundled fonts from its fontType attribute. It keeps the style
 * the text view already had, such as bold or italic. The font is replaced only when neither of the
 * two listed languages is current. Each font loads lazily, so only the chosen one is read from
 * resources.
 */
package com.zentenix.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import app.util.AppUtils
import com.zentenix.android.iosland.R

class FontTextView(context: Context, attributeSet: AttributeSet?) : AppCompatTextView(context, attributeSet) {
    private val fontNames = arrayOf(
        "alumnisans_regular",
        "alumnisans_thin",
        "alumnisans_semibold",
    )
    /**
     * Index 0, the regular font, applies until init reads the attribute.
     */
    private var fontName: String = fontNames[0]

    private val boldFont by lazy {
        ResourcesCompat.getFont(
            context,
            R.font.alumnisans_semibold
        )
    }

    private val regularFont by lazy {
        ResourcesCompat.getFont(
            context,
            R.font.alumnisans_regular
        )
    }

    private val thinFont by lazy {
        ResourcesCompat.getFont(
            context,
            R.font.alumnisans_thin
        )
    }

    init {
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.FontTextView)
        // The attribute value indexes the array directly. A missing attribute gives 0, the regular
        // font, and any value outside 0 to 2 throws.
        this.fontName = fontNames[typedArray.getInt(R.styleable.FontTextView_fontType, 0)]
        typedArray.recycle()
        // The style comes from the current typeface, so bold or italic set in XML survives the
        // family change.
        val style = typeface.style
        // When either language check matches, the inherited typeface is left unchanged.
        if ((!AppUtils.instance.isCurrentLanguage("简体中文") && !AppUtils.instance.isCurrentLanguage("한국어"))){
            super.setTypeface(
                selectedTypeface(),
                style
            )
        }
    }

    /**
     * Only the matching lazy property is touched, so just that one font is loaded.
     */
    private fun selectedTypeface(): Typeface? {
        return if (this.fontName == this.fontNames[0]) {
            this.regularFont
        } else if (this.fontName == this.fontNames[1]) {
            this.thinFont
        } else if (this.fontName == this.fontNames[2]) {
            this.boldFont
        } else {
            null
        }
    }

    override fun setTypeface(tf: Typeface?, style: Int) {
        super.setTypeface(tf, style)
    }
}
