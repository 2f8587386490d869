/*
 * End action for hideView's shrink. It removes the window only if the window is still attached and
 * still hiding, so a hide reversed by restoreView (state 1) leaves the window in place.
 */
package app.island

import android.animation.Animator
import app.island.IslandViewSettingManager.animState
import app.island.IslandViewSettingManager.currentView
import app.island.IslandViewSettingManager.islandView
import app.island.IslandViewSettingManager.windowManager

object RemoveViewOnEnd : Function1<Animator, Unit> {
    override fun invoke(animation: Animator) {
        if (islandView.isAttachedToWindow && animState == 2) {
            animState = 0
            // Removes synchronously, unlike removeView.
            windowManager.removeViewImmediate(islandView)
            currentView = null
        }
    }
}
