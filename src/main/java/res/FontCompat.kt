package res

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/**
 * Loads a font resource (res/font) for the views.
 */
object FontCompat {
    fun getFont(context: Context, id: Int): Typeface? = ResourcesCompat.getFont(context, id)
}
