/*
 * Frame layout that paints a black, anti-aliased rounded rectangle with a 100 px corner radius
 * behind its children, sized to its last layout bounds.
 */
package app.island

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.widget.FrameLayout

open class RoundedFrameLayout(context: Context) : FrameLayout(context) {

    var clipRect = RectF()
    val radius = 100f
    val paint = Paint()

    init {
        // ViewGroups without a background skip draw() by default, so this override would not run
        // without it.
        setWillNotDraw(false)
        paint.color = Color.BLACK
        paint.isAntiAlias = true
    }

    override fun draw(canvas: Canvas) {
        // Painted before super.draw, so the children appear on top.
        canvas?.drawRoundRect(clipRect, radius, radius, paint)
        super.draw(canvas)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Bounds are in the parent's coordinates. For islandView as the window root, left and top
        // are 0, so the rectangle fills the view.
        clipRect.left = left.toFloat()
        clipRect.right = right.toFloat()
        clipRect.top = top.toFloat()
        clipRect.bottom = bottom.toFloat()
    }
}
