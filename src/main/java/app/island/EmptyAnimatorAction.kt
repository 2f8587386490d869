/*
 * No-op animator callback, used as hideView's start action.
 */
package app.island

import android.animation.Animator

object EmptyAnimatorAction : Function1<Animator, Unit> {
    override fun invoke(animation: Animator) {
    }
}
