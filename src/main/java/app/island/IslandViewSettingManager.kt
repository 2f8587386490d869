/*
 * Owns one overlay window, islandView, placed through WindowManager with a single shared
 * LayoutParams, and animates it in and out by scaling. addView checks overlay permission and loads
 * the stored size and position once. attachView then either adds the window and runs expandView or
 * calls restoreView. hideView shrinks the window to zero, and RemoveViewOnEnd removes it when the
 * shrink ends. animState links these steps: 0 means removed, 1 expanding, 2 hiding and 3 expanded.
 * Only one AnimatorSet, currentAnimator, runs at a time, because each new animation or layout
 * change stops the previous one first.
 */
package app.island

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import app.util.CommonUtils
import app.util.i
import com.zentenix.App
import zentenix.storage.ZenteNixDs
import kotlinx.coroutines.launch

object IslandViewSettingManager {

    val windowManager: WindowManager = (App.app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
    /**
     * At 100 percent height the window is baseHeight + maxHeight, which is one sixth of the real
     * screen height. Example: a 1080x2400 screen with dpToPx(30f) = 90 gives maxHeight 400 - 90 =
     * 310.
     */
    val maxHeight: Int = (CommonUtils.getScreenRealSize(App.app).y / 6) - CommonUtils.dpToPx(App.app, 30f)
    val baseHeight: Int = CommonUtils.dpToPx(App.app, 30f)
    /**
     * Same example: (1080 * 0.78).toInt() = 842, so widthRange = 842 - 90 = 752.
     */
    val maxWidth: Int = (CommonUtils.getScreenRealSize(App.app).x * 0.78).toInt()
    val baseWidth: Int = baseHeight
    val widthRange: Int = maxWidth - baseWidth
    val layoutParams = WindowManager.LayoutParams().apply {
        // Defaults before initData, same example: width 90 + 752*40/100 = 390, height 90 +
        // 310*5/100 = 105, x = (1080 - 390)*50/100 = 345 (centred), y = 2400/100 = 24.
        width = baseWidth + widthRange * 40 / 100
        height = baseHeight + maxHeight * 5 / 100
        x = (CommonUtils.getScreenRealSize(App.app).x - width) * 50 / 100
        y = CommonUtils.getScreenRealSize(App.app).y * 1 / 100
        format = PixelFormat.RGBA_8888
        gravity = Gravity.TOP or Gravity.START
        // The dim flag is set but the amount is zero, so nothing behind the window is darkened.
        dimAmount = 0f
        flags = LayoutParams.FLAG_DIM_BEHIND or
                // The window never takes key focus, and touches outside it reach the windows
                // below.
                LayoutParams.FLAG_NOT_FOCUSABLE or
                LayoutParams.FLAG_NOT_TOUCH_MODAL or
                LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                LayoutParams.FLAG_FULLSCREEN
        // Both overlay types need the draw-over-apps permission that addView checks first.
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            LayoutParams.TYPE_PHONE
        }
    }
    /**
     * Window root. attachView keeps at most one child in it, and both animations read that child
     * with getChildAt(0).
     */
    val islandView: RoundedFrameLayout = RoundedFrameLayout(App.app)

    /**
     * Stored values are percentages: width of widthRange, height of maxHeight, xPosition of the free horizontal
     * space (50 centres), yPosition of screen height. Multiplying before dividing keeps integer precision.
     */
    suspend fun initData() {
        val sizePreferences = ZenteNixDs.fetchSizePreferences()
        layoutParams.width = baseWidth + widthRange * sizePreferences.width / 100
        layoutParams.height = baseHeight + maxHeight * sizePreferences.height / 100
        // Uses the width assigned just above, so width must be set before x.
        layoutParams.x = (CommonUtils.getScreenWidth(App.app) - layoutParams.width) * sizePreferences.xPosition / 100
        layoutParams.y = CommonUtils.getScreenHeight(App.app) * sizePreferences.yPosition / 100
    }

    /**
     * Content last placed in islandView; null means the island is shown empty.
     * AppLifeCycleCallback checks it before taking the island down.
     */
    var currentView: RoundedFrameLayout? = null
    /**
     * Set by expandView and hideView. updateLayout, hideView and expandView each stop it before
     * changing the window.
     */
    var currentAnimator: AnimatorSet? = null
    /**
     * Changes only the direct children of view. A null or non-ViewGroup view is ignored, which
     * covers getChildAt(0) returning null when islandView is empty.
     */
    fun setVisibilityForChildren(view: View?, visibility: Int) {
        if (view is ViewGroup) {
            val childCount: Int = view.childCount
            for (i in 0 until childCount) {
                val child: View = view.getChildAt(i)
                child.clearAnimation()
                child.visibility = visibility
            }
        }
    }

    // -1 until initData has run once
    var initState = -1

    fun addView(view: RoundedFrameLayout?) {
        // Without overlay permission the call does nothing.
        if (Settings.canDrawOverlays(App.app).not()) {
            return
        }
        // The first call loads the stored size and position in a coroutine on App.appScope.
        // initState becomes 0 only after initData succeeds, so a failed load leaves -1 and the
        // next call tries again.
        if (initState == -1) {
            App.appScope.launch {
                try {
                    initData()
                } catch (e: Exception) {
                    return@launch
                }
                try {
                    initState = 0
                    attachView(view)
                } catch (e: Exception) {
                    return@launch
                }
            }
        } else {
            // Errors from WindowManager, or from adding a view that already has a parent, are
            // swallowed here.
            try {
                attachView(view)
            } catch (e: Exception) {
                return
            }
        }
    }

    /**
     * Null content without a window adds an empty window and expands it. Null content with a
     * window only reverses a hide. New content with a window swaps the child and reverses a
     * running hide but does not replay a finished expand. New content without a window swaps the
     * child, adds the window and expands.
     */
    fun attachView(view: RoundedFrameLayout?) {
        if (view == null) {
            if (islandView.isAttachedToWindow.not()) {
                // RemoveViewOnEnd leaves children in place, so old content is cleared before the
                // empty window is added again.
                islandView.removeAllViews()
                windowManager.addView(islandView, layoutParams)
                expandView(islandView)
            } else {
                restoreView()
            }
        } else {
            if (islandView.isAttachedToWindow) {
                islandView.removeAllViews()
                currentView = view
                islandView.addView(view)
                restoreView()
            } else {
                animState = 1
                islandView.removeAllViews()
                currentView = view
                islandView.addView(view)
                windowManager.addView(islandView, layoutParams)
                expandView(islandView)
            }
        }
    }

    /**
     * A value of -1 leaves that field unchanged. Width and height are added to the base size; x
     * and y are absolute pixels. Example: updateLayout(100, -1, -1, -1) with base 90 sets width
     * 190 and keeps the rest.
     */
    fun updateLayout(width: Int, height: Int, x: Int, y: Int) {
        currentAnimator?.let { animatorSet ->
            if (animatorSet.isRunning) {
                // end() jumps to the final scale and runs the end callbacks. A running expand
                // therefore finishes at state 3, while a running hide removes the window, and the
                // attached check below then skips the update.
                animatorSet.end()
            }
        }
        if (width != -1) {
            layoutParams.width = baseWidth + width
        }
        if (height != -1) {
            layoutParams.height = baseHeight + height
        }
        if (x != -1) {
            layoutParams.x = x
        }
        if (y != -1) {
            layoutParams.y = y
        }
        // Without a window only the stored params change; they apply on the next
        // windowManager.addView.
        if (islandView.isAttachedToWindow) {
            try {
                windowManager.updateViewLayout(islandView, layoutParams)
            } catch (e: Exception) {
                "浮窗更新出现异常：$e".i()
            }
        }
    }

    /**
     * Written by attachView, restoreView, hideView, the expand end callback and RemoveViewOnEnd.
     */
    var animState = 0

    fun hideView() {
        // A second call while hiding would restart the shrink from full size, so it is ignored.
        if (animState == 2) {
            return
        }
        val rootView = islandView
        val onStart = EmptyAnimatorAction
        val onEnd = RemoveViewOnEnd
        currentAnimator?.let { animatorSet ->
            if (animatorSet.isRunning) {
                animatorSet.cancel()
            }
        }
        // Set after the cancel: a cancelled expand's end callback sets 3.
        animState = 2
        rootView?.let { viewGroup ->
            val subView = viewGroup.getChildAt(0)
            // Shrinks islandView to scale 0 over 1000 ms. The start callback hides the content's
            // children, and the end callback removes the window.
            val scaleXAnimator = ObjectAnimator.ofFloat(viewGroup, "scaleX", 1f, 0f)
            val scaleYAnimator = ObjectAnimator.ofFloat(viewGroup, "scaleY", 1f, 0f)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
            animatorSet.duration = 1000
            animatorSet.addListener(
                CompositeAnimatorListener(
                    onEnd,
                    onStart,
                    subView
                )
            )
            currentAnimator = animatorSet
            animatorSet.start()
        }
    }

    fun removeIfEmpty() {
        if (islandView.isAttachedToWindow) {
            // any activity of the app still resumed keeps the window attached
            var anyActivityResumed = false
            for (e in AppLifeCycleCallback.resumedActivities) {
                anyActivityResumed = true
                break
            }
            if (!anyActivityResumed) {
                // Animates the island away and lets RemoveViewOnEnd remove the window. Called from
                // onActivityStopped, the map is already empty, so this branch is taken.
                hideView()
            } else {
                // The window stays attached, showing an empty island.
                islandView.removeAllViews()
                currentView = null
            }
        }
    }

    fun restoreView() {
        if (animState == 2) {
            // Set before expandView cancels the hide. The cancelled hide still runs
            // RemoveViewOnEnd, which then sees 1 and keeps the window.
            animState = 1
            expandView(islandView)
        }
    }

    fun expandView(rootView: ViewGroup?) {
        currentAnimator?.let { animatorSet ->
            if (animatorSet.isRunning) {
                // Android runs onAnimationEnd after a cancel, so a cancelled hide still calls
                // RemoveViewOnEnd and a cancelled expand still sets state 3.
                animatorSet.cancel()
            }
        }
        rootView?.let { viewGroup ->
            val subView = viewGroup.getChildAt(0)
            // Starts explicitly from 0, so a window re-added after a hide, whose scale was left at
            // 0, grows from nothing.
            val scaleXAnimator = ObjectAnimator.ofFloat(viewGroup, "scaleX", 0f, 1f)
            val scaleYAnimator = ObjectAnimator.ofFloat(viewGroup, "scaleY", 0f, 1f)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
            animatorSet.duration = 1000
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    setVisibilityForChildren(subView, View.GONE)
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Also runs when this expand is cancelled, so the content reappears and the
                    // state becomes 3 even then.
                    setVisibilityForChildren(subView, View.VISIBLE)
                    animState = 3
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            currentAnimator = animatorSet
            animatorSet.start()
        }
    }
}
