package app.island.music

import android.animation.ValueAnimator
import app.island.IslandViewSettingManager
import widget.ScaleTarget

/**
 * Kind 0 reads the value from target rather than from the animation passed in, so target must be a
 * ValueAnimator. Other kinds need a ScaleTarget and a Float animation, or the casts throw.
 */
class ScaleUpdateListener: ValueAnimator.AnimatorUpdateListener {
    private val kind: Int
    private val target: Any?
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }
    // kind 0 moves the island horizontally by the target animator's value; any other kind scales the target's view
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(kind) {
            0 -> {
                IslandViewSettingManager.updateLayout(-1, -1, (target as ValueAnimator).animatedValue as Int, -1)
            }

            else -> {
                // Both axes get the same factor, so proportions stay fixed.
                val scale = (animation.animatedValue as Float)
                (target as ScaleTarget).view.scaleX = scale
                target.view.scaleY = scale
            }
        }
    }
}
