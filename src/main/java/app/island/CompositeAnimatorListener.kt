/*
 * Animator listener that hides the children of a given view when an animation starts and passes
 * start and end to the supplied callbacks. hideView pairs it with EmptyAnimatorAction and
 * RemoveViewOnEnd.
 */
package app.island

import android.animation.Animator
import android.view.View
import app.island.IslandViewSettingManager.setVisibilityForChildren

class CompositeAnimatorListener(
    val onEndAction: (Animator) -> Unit,
    val onStartAction: (Animator) -> Unit,
    val view: View?,
) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        onStartAction(animation)
        setVisibilityForChildren(view, View.GONE)
    }

    override fun onAnimationEnd(animation: Animator) {
        // Android also calls this after a cancel, so onEndAction runs for cancelled animations
        // too.
        onEndAction(animation)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
