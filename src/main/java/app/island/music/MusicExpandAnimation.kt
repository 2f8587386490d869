/*
 * Expands the music island from its collapsed size to the full maxWidth and a taller height, but
 * only when advanced music is enabled. It resizes the window layout to the final size first. It
 * then scales the island view from its old size ratio back to 1, anchored at the top-left, while a
 * value animator runs from the saved horizontal position to a centred X. When the 500 ms set ends,
 * the pivot moves back to the view centre and the music view switches to state 1.
 */
package app.island.music

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.WindowManager
import com.zentenix.App
import app.dispatch.EventLogger
import app.island.IslandViewSettingManager
import app.music.setting.MusicAdvancedSettings
import zentenix.storage.ZenteNixDs
import app.util.CommonUtils
import app.util.EventTracker

suspend fun MusicIslandController.expandMusicAnimation() {
        // Returns before logging or touching the layout, so nothing changes when advanced music is
        // off.
        if (!MusicAdvancedSettings.getIsOpenMusicAdvanced()) return
        EventLogger.log("music_land_ck", "default", EventTracker.defaultInstance, "click")
        val sizePreferences = ZenteNixDs.fetchSizePreferences()
        // The horizontal scale below is measured against this full width.
        val finalAnimEndWidth = IslandViewSettingManager.maxWidth
        // Expanded height is heightPercent of maxHeight plus 66dp. For example, maxHeight 400 at
        // 50% gives 200 px plus 66dp in px.
        val finalAnimEndHeight =
            (IslandViewSettingManager.maxHeight * sizePreferences.height) / 100f + CommonUtils.dpToPx(
                App.getApp(),
                66.0f
            )

        // Centres the expanded island; with a 1080 px screen and maxWidth 1000, endX is (1080 -
        // 1000) / 2 = 40.
        val endX = (CommonUtils.getScreenWidth(App.getApp()) - finalAnimEndWidth) / 2.0f
        // Both offsets are the growth over the base size and are passed to updateLayout below.
        val widthOffset = finalAnimEndWidth - IslandViewSettingManager.baseWidth
        val heightOffset = finalAnimEndHeight.toInt() - IslandViewSettingManager.baseHeight
        // Computed before updateLayout so the scales start from the collapsed width and height.
        val scaleValueX: Float = IslandViewSettingManager.layoutParams.width / finalAnimEndWidth.toFloat()
        val scaleValueY: Float = IslandViewSettingManager.layoutParams.height / finalAnimEndHeight
        val layoutParams: WindowManager.LayoutParams = IslandViewSettingManager.layoutParams

        // Read from the collapsed width before updateLayout runs: a 1080 px screen, width 200 and
        // xPosition 50 give (880 * 50) / 100 = 440.
        val startX =
            (CommonUtils.getScreenWidth(App.getApp()) - layoutParams.width) * sizePreferences.xPosition / 100

        mMusicIslandView.removeAllViews()
        // The window takes its expanded size before the animation starts, so the view begins
        // scaled down and grows back to 1; for example, width 200 over maxWidth 1000 starts scaleX
        // at 0.2.
        IslandViewSettingManager.updateLayout(widthOffset, heightOffset, -1, -1)
        val islandView = IslandViewSettingManager.islandView
        // With a top-left pivot, the scaled view grows right and down from its corner instead of
        // outward from its centre.
        islandView.setPivotY(0.0f)
        islandView.setPivotX(0.0f)

        val scaleXAnimator: ObjectAnimator = ObjectAnimator.ofFloat(islandView, "scaleX", scaleValueX, 1.0f)

        val scaleYAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
            islandView,
            "scaleY",
            scaleValueY,
            1.0f
        )


        // Runs from startX to endX as an integer; the ScaleUpdateListener is built with this
        // animator and 0.
        val xAnimator = ValueAnimator.ofInt(startX, endX.toInt()).apply {
            addUpdateListener(ScaleUpdateListener(this, 0))
        }




        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            scaleXAnimator, scaleYAnimator, xAnimator
        )
        // The duration set on the AnimatorSet applies to all three child animators, so they start
        // and finish together.
        animatorSet.setDuration(500L)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
            }

            // Puts the pivot back at the centre of the now full-size view for later transforms,
            // then switches the music view to state 1.
            override fun onAnimationEnd(animation: Animator) {
                val island = IslandViewSettingManager.islandView
                island.setPivotY(IslandViewSettingManager.layoutParams.height / 2.0f)
                island.setPivotX(IslandViewSettingManager.layoutParams.width / 2.0f)
                mMusicIslandView.switchState(1)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {


            }

        })

        animatorSet.start()
    }
