package app.island.music

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.WindowManager
import com.zentenix.App
import app.dispatch.EventLogger
import app.island.IslandViewSettingManager
import app.music.setting.MusicAdvancedSettings
import zentenix.storage.ZenteNixDs
import app.util.CommonUtils
import app.util.AppUtils2

/**
 * Does nothing, and logs no click, unless advanced music is enabled in settings.
 */
suspend fun MusicIslandController.expandMusicAnimation() {
        if (!MusicAdvancedSettings.getIsOpenMusicAdvanced()) return
        EventLogger.log("music_land_ck", "default", AppUtils2.defaultInstance, "click")
        val fetchSizePreferences = ZenteNixDs.fetchSizePreferences()
        val finalAnimEndWidth = IslandViewSettingManager.maxWidth
        // Expanded height is heightPercent of maxHeight plus 66dp. For example, maxHeight 400 at
        // 50% gives 200 px plus 66dp in px.
        val baseHeight =
            (IslandViewSettingManager.maxHeight * fetchSizePreferences.height) / 100f + CommonUtils.dpToPx(
                App.getApp(),
                66.0f
            )
        val finalAnimEndHeight = baseHeight

        // Left edge that centres the expanded island. For example, (1080 - 900) / 2 = 90.
        val endX = (CommonUtils.getScreenWidth(App.getApp()) - finalAnimEndWidth) / 2.0f
        val height = CommonUtils.getScreenHeight(App.getApp()) * fetchSizePreferences.height / 100
        val translationValueX = finalAnimEndWidth.toInt() - IslandViewSettingManager.baseWidth
        val translationValueY = finalAnimEndHeight.toInt() - IslandViewSettingManager.baseHeight
        // Computed before updateLayout so the scales start from the collapsed width and height.
        val scaleValueX: Float = IslandViewSettingManager.layoutParams.width / finalAnimEndWidth.toFloat()
        val scaleValueY: Float = IslandViewSettingManager.layoutParams.height / finalAnimEndHeight
        val window: WindowManager.LayoutParams = IslandViewSettingManager.layoutParams

        // Start x offset: xPercent of the free horizontal space, using the width before
        // updateLayout.
        val screenWidth =
            (CommonUtils.getScreenWidth(App.getApp()) - window.width) * fetchSizePreferences.xPosition / 100

        mMusicIslandView.removeAllViews()
        IslandViewSettingManager.updateLayout(translationValueX, translationValueY, -1, -1)
        val safeView = IslandViewSettingManager.islandView
        // Top-left pivot makes the scale grow right and down while the x animator moves the left
        // edge.
        safeView.setPivotY(0.0f)
        safeView.setPivotX(0.0f)

        val view: View = safeView
        val objectAnimator: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX", scaleValueX, 1.0f)

        val objectAnimator2: ObjectAnimator = ObjectAnimator.ofFloat(
            view,
            "scaleY",
            scaleValueY,
            1.0f
        )


        // Slides from the current offset to the centred endX alongside both scales.
        val valueAnimator = ValueAnimator.ofInt(screenWidth, endX.toInt()).apply {
            addUpdateListener(ScaleUpdateListener(this, 0))
        }




        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            objectAnimator, objectAnimator2, valueAnimator
        )
        // All three animators share one 500 ms run.
        animatorSet.setDuration(500L)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
            }

            // Puts pivots back to the centre for later animations before switching the widget
            // state.
            override fun onAnimationEnd(animation: Animator) {
                val safeViewInner = IslandViewSettingManager.islandView
                safeViewInner.setPivotY(IslandViewSettingManager.layoutParams.height / 2.0f)
                safeViewInner.setPivotX(IslandViewSettingManager.layoutParams.width / 2.0f)
                mMusicIslandView.switchState(1)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {


            }

        })

        animatorSet.start()
    }
