/*
 * Finishes the collapse: when the animator set ends, the target size goes into the layout, pivot
 * and scale are reset so the view shows that size at scale 1, and the music view switches to state
 * 0.
 */
package app.island.music

import android.animation.Animator
import app.island.IslandViewSettingManager

class ExpandAnimatorListener(private val width: Int, private val height: Int, private val state: ExpandMusicState): Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        IslandViewSettingManager.updateLayout(width, height, -1, -1)

        val islandView = IslandViewSettingManager.islandView
        islandView.pivotY = IslandViewSettingManager.layoutParams.height / 2f
        islandView.pivotX = IslandViewSettingManager.layoutParams.width / 2f
        islandView.scaleX = 1f
        islandView.scaleY = 1f

        state.mMusicIslandView.switchState(0)
    }

    /**
     * A cancelled Animator still gets onAnimationEnd, so the final layout is applied then too.
     */
    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
