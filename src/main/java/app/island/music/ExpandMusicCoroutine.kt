/*
 * Animates the expanded island back to its normal size and place. Target size and position come
 * from stored percentages, the layout grows first when the target is bigger, and then the scale
 * and x/y animators run together for 500 ms. ExpandAnimatorListener writes the final size and
 * switches state when they end.
 */
package app.island.music

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import app.island.IslandViewSettingManager
import app.util.CommonUtils
import com.zentenix.App
import zentenix.storage.ZenteNixDs

internal suspend fun ExpandMusicState.collapseMusicAnimation(){
    val sizeSettings = ZenteNixDs.fetchSizePreferences()

    // Width is the base plus a percentage of widthRange, using integer division: base 200, range
    // 300 and width 50 give 200 + 150 = 350.
    val widthOffset = IslandViewSettingManager.widthRange * sizeSettings.width / 100
    val curWidth = IslandViewSettingManager.layoutParams.width
    val width = IslandViewSettingManager.baseWidth + widthOffset

    val heightOffset = IslandViewSettingManager.maxHeight * sizeSettings.height / 100
    val curHeight = IslandViewSettingManager.layoutParams.height
    val height = IslandViewSettingManager.baseHeight + heightOffset

    // The position percentage spans the free screen space: screen 1080, width 350 and xPosition 50
    // give 730 * 50 / 100 = 365.
    val x = (CommonUtils.getScreenWidth(App.appHolder.getApp()) - width) * sizeSettings.xPosition / 100
    val curX = IslandViewSettingManager.layoutParams.x

    val y = (CommonUtils.getScreenHeight(App.appHolder.getApp()) - height) * sizeSettings.yPosition / 100
    val curY = IslandViewSettingManager.layoutParams.y

    // Only a growing size needs the bigger layout up front, while a shrinking one keeps the
    // current layout until the listener sets it.
    if(width > curWidth || height > curHeight) {
        // the layout is updated with the offsets, not with the full size
        IslandViewSettingManager.updateLayout(widthOffset, heightOffset, -1, -1)
    }
    // Content views are dropped first, so only the bare island resizes.
    mMusicIslandView.removeAllViews()

    val islandView = IslandViewSettingManager.islandView
    // With the pivot at the top-left corner, scaling grows or shrinks toward the bottom-right
    // while the x and y animators move that corner.
    islandView.pivotY = 0f
    islandView.pivotX = 0f

    val xAnimator = ValueAnimator.ofInt(curX, x).apply {
        addUpdateListener { IslandViewSettingManager.updateLayout(-1, -1, it.animatedValue as Int, -1) }
    }

    val yAnimator = ValueAnimator.ofInt(curY, y).apply {
        addUpdateListener { IslandViewSettingManager.updateLayout(-1, -1, -1, it.animatedValue as Int) }
    }

    // Scales run from the current size to the target, relative to the layout as it is now: going
    // from 200 to 400 gives 1 to 2, or 0.5 to 1 once the layout has grown to 400.
    val layoutWidth = IslandViewSettingManager.layoutParams.width.toFloat()
    val layoutHeight = IslandViewSettingManager.layoutParams.height.toFloat()
    val scaleXAnimator = ObjectAnimator.ofFloat(islandView, "scaleX", curWidth / layoutWidth, width / layoutWidth)
    val scaleYAnimator = ObjectAnimator.ofFloat(islandView, "scaleY", curHeight / layoutHeight, height / layoutHeight)

    AnimatorSet().apply {
        playTogether(scaleXAnimator, scaleYAnimator, xAnimator, yAnimator)
        addListener(ExpandAnimatorListener(widthOffset, heightOffset, this@collapseMusicAnimation))
        duration = 500
        start()
    }
}
