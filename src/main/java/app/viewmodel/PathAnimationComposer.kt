/*
 * Collects path animation items and applies each enabled one to a Path through PathHelper.apply,
 * newest first.
 */
package app.viewmodel

import android.graphics.Path
import app.animation.PathAnimationItem
import app.utils.PathHelper
import java.util.ArrayList

class PathAnimationComposer(lookup: Int) {
    /**
     * Null items are stored as well, so positions follow the order of addItem calls.
     */
    private val items = ArrayList<PathAnimationItem?>()

    fun addItem(item: PathAnimationItem?) {
        items.add(item)
    }

    fun applyTo(p: Path) {
        val count = this.items.size
        for (i in count - 1 downTo 0) {
            val item = this.items[i]
            if (item != null && !item.disabled) {
                // Percent values become fractions, the angle a fraction of a full turn
                PathHelper.apply(
                    p,
                    (item.x.value() / 100.0f), (item.y.value() / 100.0f), (item.angle.value() / 360.0f)
                )
            }
        }
    }
}
