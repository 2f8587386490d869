/*
 * Shows the expanded music island, with its previous, play/pause and next buttons wired to
 * MusicManager and a progress bar fed from the active controller's playback state. onEnter
 * subscribes to play state, starts a spinning icon, fills the views and schedules one delayed
 * refresh, and onExit removes the observer, that refresh and the rotation. updateProgress reposts
 * itself every second while playing, and a tap on the background starts the collapse.
 */
package app.island.music

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Observer
import app.binding.ExpandMusicBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zentenix.App
import com.zentenix.android.iosland.R
import music.MusicCoverTransform
import music.MusicManager
import music.MusicWidgetView
import notify.island.NotifyManager
import kotlinx.coroutines.launch

class ExpandMusicState(private val musicIslandView: MusicWidgetView) : IslandState(musicIslandView) {
    private val expandBinding by lazy {
        ExpandMusicBinding.inflate(LayoutInflater.from(mMusicIslandView.context))
    }

    /**
     * updateRunnable is posted once per onEnter on the main looper, 4 s in, while tickRunnable is
     * the one-second repeat posted on the progress bar.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val updateRunnable = Runnable { updateProgress() }

    private val tickRunnable = Runnable { updateProgress() }

    private var rotateAnimator: ObjectAnimator? = null

    // 1 = playing, 2 = paused
    private val playStateObserver = Observer<Int> { it ->
        when (it) {
            1 -> {
                // While playing, the button shows pause, and updateProgress restarts the
                // one-second ticks.
                expandBinding.ivChangePlayState.setImageResource(R.drawable.dyna_pause_icon)
                updateProgress()
            }

            // Paused only swaps the icon: the next queued tick sees state 2 and does not repost.
            2 -> {
                expandBinding.ivChangePlayState.setImageResource(R.drawable.dyna_play_music_icon)
            }
        }
    }

    init {
        expandBinding.ivPrevious.setOnClickListener {
            MusicManager.skipToPrevious()
        }

        expandBinding.ivChangePlayState.setOnClickListener {
            MusicManager.playPause()
        }

        expandBinding.ivNext.setOnClickListener {
            MusicManager.skipToNext()
        }

        // A tap elsewhere on the expanded island returns it to the normal state.
        expandBinding.root.setOnClickListener {
            // The collapse reads stored preferences in a suspend call, so it runs in a coroutine
            // on the app scope.
            App.appScope.launch { collapseMusicAnimation() }
        }
    }

    override val rootView: View
        get() = expandBinding.root

    override fun onEnter() {
        // observeForever ignores lifecycles, so the observer stays until onExit removes it.
        musicIslandView.playState.observeForever(playStateObserver)
        rotateAnimator?.cancel()

        rotateAnimator = ObjectAnimator.ofFloat(
            expandBinding.ivMusicExpandIcon,
            "rotation",
            0f,
            3600f
        ).apply {
            interpolator = LinearInterpolator()
            // 3600 degrees over 60 s is ten turns a minute, and repeatCount 1000 lets it run 1001
            // times.
            duration = 60000
            repeatCount = 1000
        }.also {
            it.start()
        }

        update()

        mainHandler.postDelayed(updateRunnable, 4000)
    }

    override fun onExit() {
        mainHandler.removeCallbacks(updateRunnable)
        rotateAnimator?.cancel()
        musicIslandView.playState.removeObserver(playStateObserver)
    }

    override fun update() {
        with(MusicManager){
            // The title is the change key: artist, logo and total time refresh only when the shown
            // title differs, while progress refreshes on every call.
            if (title != expandBinding.tvMusicName.text.toString()) {
                expandBinding.tvMusicName.text = title
                expandBinding.tvMusicAuthorName.text = artist
                MusicCoverTransform.coverCornerRadius = 0x04
                Glide.with(mMusicIslandView.context)
                    .load(NotifyManager.getAppIcon(App.appHolder.getApp(), packageName))
                    .apply(RequestOptions.bitmapTransform(MusicCoverTransform()))
                    .into(expandBinding.ivMusicExpandLogo)
                expandBinding.tvMusicTotalProgress.text = formatTime(duration)
            }
            updateProgress()
        }
    }

    private fun formatTime(time: Long): String {
        // Converts milliseconds to m:ss with unpadded minutes: 125000 gives 2:05, and 3725000
        // gives 62:05.
        val second = time / 1000 % 60
        val secondFormat = if (second < 10) {
            "0$second"
        } else {
            second.toString()
        }
        return "${time/60000}:${secondFormat}"
    }

    private fun updateProgress() {
        with(MusicManager){
            // Needs a play state value, since !! throws if none has been set.
            val playState = musicIslandView.playState.value!!
            // When playing, the stored position is extrapolated by the time since its update times
            // speed, so 30000 + 2000 * 1.0 gives 32000. Otherwise the stored position is used, and
            // 0 without a controller.
            val position = (activeController?.let { controller ->
                when (playState) {
                    1 -> {
                        controller.playbackState.position + (SystemClock.elapsedRealtime() - controller.playbackState.lastPositionUpdateTime) * controller.playbackState.playbackSpeed
                    }

                    else -> {
                        controller.playbackState?.position?.toFloat()
                    }
                }
            } ?: 0f).toLong()

            val progress = (100 * position / duration).toInt()
            expandBinding.tvMusicCurProgress.text = formatTime(position)
            expandBinding.pbMusicProgress.setProgress(progress)
            // Clearing the queued tick first keeps at most one pending, and a new one is posted
            // only while playing and short of 100 percent.
            expandBinding.pbMusicProgress.removeCallbacks(tickRunnable)
            if (progress < 100 && musicIslandView.playState.value?.equals(1) == true) {
                expandBinding.pbMusicProgress.postDelayed(tickRunnable, 1000)
            }
        }
    }
}
