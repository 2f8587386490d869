/*
 * A text view whose reported focus comes from the mutable `focused` flag rather than real focus.
 * Code that checks isFocused(), such as TextView marquee scrolling, treats it as focused while the
 * flag is true.
 */
package com.zentenix.function.music

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

class MarqueeTextView(
    context: Context,
    attrs: AttributeSet?
) : androidx.appcompat.widget.AppCompatTextView(
    context,
    attrs
) {
    override fun isFocused(): Boolean {
        return focused
    }

    // Focus changes are ignored; isFocused() reports the stored flag
    @SuppressLint("MissingSuperCall")
    override fun onFocusChanged(
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
    }

    /**
     * Setting this to false makes isFocused() return false, whatever the real focus is.
     */
    var focused = true
}
