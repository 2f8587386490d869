package app.island.music

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import app.island.IslandViewSettingManager
import app.util.CommonUtils
import com.zentenix.App
import zentenix.storage.ZenteNixDs

/**
 * Animates the island from its current bounds to the configured size and position over 500 ms.
 * ExpandAnimatorListener then commits the final size.
 */
internal suspend fun ExpandMusicState.expandMusicCoroutine(){
    val sizeSettings = ZenteNixDs.fetchSizePreferences()

    // Integer math truncates: a width range of 200 at 50 percent gives an offset of 100.
    val widthOffset = IslandViewSettingManager.widthRange * sizeSettings.width / 100
    val curWidth = IslandViewSettingManager.layoutParams.width
    val width = IslandViewSettingManager.baseWidth + widthOffset

    val heightOffset = IslandViewSettingManager.maxHeight * sizeSettings.height / 100
    val curHeight = IslandViewSettingManager.layoutParams.height
    val height = IslandViewSettingManager.baseHeight + heightOffset

    // Places the island within the free screen width: screen 1080, width 400, xPercent 50 gives
    // 340.
    val x = (CommonUtils.getScreenWidth(App.appHolder.getApp()) - width) * sizeSettings.xPosition / 100
    val curX = IslandViewSettingManager.layoutParams.x

    val y = (CommonUtils.getScreenHeight(App.appHolder.getApp()) - height) * sizeSettings.yPosition / 100
    val curY = IslandViewSettingManager.layoutParams.y

    // Grows the layout before animating only when the target exceeds the current size in some
    // dimension.
    val grown = width > curWidth || height > curHeight
    if(grown) {
        // the layout is updated with the offsets, not with the full size
        IslandViewSettingManager.updateLayout(widthOffset, heightOffset, -1, -1)
    }
    mMusicIslandView.removeAllViews()

    val islandView = IslandViewSettingManager.islandView
    // A top-left pivot makes scaling grow right and down from the animated x and y.
    islandView.pivotY = 0f
    islandView.pivotX = 0f

    val xAnimator = ValueAnimator.ofInt(curX, x).apply {
        addUpdateListener { IslandViewSettingManager.updateLayout(-1, -1, it.animatedValue as Int, -1) }
    }

    val yAnimator = ValueAnimator.ofInt(curY, y).apply {
        addUpdateListener { IslandViewSettingManager.updateLayout(-1, -1, -1, it.animatedValue as Int) }
    }

    // Ratio of target to current size: going from 200 to 400 gives 2. A layout already grown to the
    // target instead starts at the inverse ratio, the size shown before, and ends at 1: 0.5 to 1.
    val scaleXAnimator = if (grown) ObjectAnimator.ofFloat(islandView, "scaleX", curWidth.toFloat() / width, 1f)
        else ObjectAnimator.ofFloat(islandView, "scaleX", 1f, width.toFloat() / curWidth)
    val scaleYAnimator = if (grown) ObjectAnimator.ofFloat(islandView, "scaleY", curHeight.toFloat() / height, 1f)
        else ObjectAnimator.ofFloat(islandView, "scaleY", 1f, height.toFloat() / curHeight)

    AnimatorSet().apply {
        playTogether(scaleXAnimator, scaleYAnimator, xAnimator, yAnimator)
        addListener(ExpandAnimatorListener(widthOffset, heightOffset, this@expandMusicCoroutine))
        duration = 500
        start()
    }
}
