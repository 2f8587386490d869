/*
 * Drives the music island's compact layout. It inflates the layout lazily, wires swipe and click
 * listeners and plays an animated status GIF into the status view. onEnter starts a long linear
 * spin of the icon, setCover loads a rounded cover image, and update refreshes the title from
 * MusicManager. A play-state observer registered in init switches the title's focus as playback
 * changes.
 */
package app.island.music

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import app.vip.CallbackAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zentenix.App
import com.zentenix.android.iosland.R
import databinding.LayoutMusicBinding
import music.MusicCoverConfig
import music.MusicManager
import music.MusicWidgetView

@SuppressLint("ClickableViewAccessibility")
class MusicIslandController(musicWidgetView: MusicWidgetView) : IslandState(musicWidgetView) {
    /**
     * Kept in a field so onEnter can cancel the previous spin before starting a new one, which
     * stops two animators from driving the same icon.
     */
    var rotationAnimator: ObjectAnimator? = null
    val binding by lazy {
        LayoutMusicBinding.inflate(
            LayoutInflater.from(musicWidgetView.context)
        )
    }

    // 触摸相关状态
    @JvmField var touchStartX = 0f
    @JvmField var touchStartY = 0f
    @JvmField val swipeAngleThreshold = 45f // 拖动阈值
    /**
     * The platform touch slop in pixels, read once from the application context.
     */
    @JvmField val touchSlop: Int =
        ViewConfiguration
            .get(App.getApp())
            .scaledTouchSlop


    /**
     * Only state 1 sets the title's focused flag and forces a new layout pass; any other value
     * clears the flag without relayout.
     */
    val playStateObserver: (Int) -> Unit = {
        binding.title.focused = (it == 1)
        if ((it == 1)) {
            binding.title.requestLayout()
        }
    }

    init {
        // observeForever has no lifecycle owner, so this observer stays registered until it is
        // removed from playState.
        musicWidgetView.playState.observeForever(CallbackAdapter(playStateObserver, 2))
        binding.root.setOnTouchListener(SwipeTouchListener(this))
        binding.root.setOnClickListener(MusicClickListener(this, 0))
        Glide
            .with(musicWidgetView.context)
            .asGif()
            .load(R.drawable.sport_icon)
            .into(binding.status)
    }

    override val rootView: View
        get() = binding.root

    override fun onEnter() {
        this.rotationAnimator?.cancel()
        // A turn of 3600 degrees over 60000 ms is ten rotations a minute, one every 6 s. With
        // repeatCount 1000, the animation plays 1001 times in all.
        this.rotationAnimator = ObjectAnimator.ofFloat(
            this.binding.icon,
            "rotation",
            0.0f,
            (360.0f * 10)
        ).apply {
            interpolator = LinearInterpolator()
            duration = 60000L
            repeatCount = 1000
            start()
        }
    }

    override fun setCover(drawable: Drawable) {
        // The shared cornerRadius is set before the transformation is built.
        MusicCoverConfig.cornerRadius = 2
        Glide
            .with(mMusicIslandView.context)
            .load(drawable)
            .apply(RequestOptions.bitmapTransform(MusicCoverConfig()))
            .into(binding.appIcon)
    }

    override fun update() {
        // Compares first so setText runs only when the title has actually changed.
        if (MusicManager.title != binding.title.text.toString()) {
            binding.title.setText(MusicManager.title)
        }
    }
}
