package music

import android.content.ComponentName
import android.content.Context
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils

import androidx.fragment.app.o0_2

import app.island.IslandViewSettingManager
import app.advanced.AdvancedManager
import app.dispatch.EventLogger
import app.dalberia.FunctionSwitchDS
import orientation.OrientationInfo
import app.util.AppUtils2
import com.zentenix.App
import com.zentenix.android.iosland.R
import com.zentenix.permission.notification.MyNotificationListenerService
import zentenix.storage.ZenteNixDs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

object MusicManager {

    var flag = 0

    /**
     * Starts from a string resource, so showMusicIsland has a non-empty title to show before any
     * session metadata arrives.
     */
    var title: String = App.appHolder.initServices().getString(R.string.dyna_music)
    var artist: String = "name"

    var duration: Long = 1L

    var packageName = ""

    fun showMusicIsland(context: Context) {
        if (!OrientationInfo.isSupported()) {
            return
        }
        // The island is only shown or refreshed while title is non-empty.
        if (!TextUtils.isEmpty(title)) {
            // A new view is built and the show events logged only when the island does not already
            // hold a MusicWidgetView. Otherwise the existing one is restored and retitled.
            if (IslandViewSettingManager.currentView !is MusicWidgetView) {
                val musicWidgetView = MusicWidgetView(context)
                musicWidgetView.rebuildView()
                EventLogger.tracker.reportEvent("island_sw", null)
                AppUtils2.logEvent("music_land_sw", "default", EventLogger.tracker, "show")
                IslandViewSettingManager.attachView(musicWidgetView)
            } else {
                // The title is read before restoreView and reapplied afterwards to whatever
                // MusicWidgetView is current.
                val sub = title
                IslandViewSettingManager.restoreView()
                (IslandViewSettingManager.currentView as? MusicWidgetView)?.setTitleText(sub)
            }

        }
    }

    /**
     * Does nothing unless the island currently shows a MusicWidgetView.
     */
    fun updatePosition(position: Int) {
        when (IslandViewSettingManager.currentView) {
            is MusicWidgetView -> (IslandViewSettingManager.currentView as MusicWidgetView).playState.setValue(
                position
            )
        }
    }



    /**
     * Returns true only when a controller exists and its state was handled. Returns false for
     * unlisted packages, disabled switches, a hidden island, a false o0_2.b, or any exception in
     * the try block.
     */
    suspend fun getMusic(context: Context, sbn: String, piActionIntent: Bundle): Boolean {
        if (isNotMusicApp(sbn)) {
            return false
        }
        // first() suspends until the flow emits, then uses that single value.
        if (!FunctionSwitchDS.switchFlow.first().isOpenMusic) {
            return false
        }
        if (!ZenteNixDs.canOpenFunctionFlow.first()) {
            return false
        }

        if (AdvancedManager.getIsNoShowLand()) return false

        if (!o0_2.b(context)) return false

        val mediaSessionManager =
            context.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
        val componentName = ComponentName(context, MyNotificationListenerService::class.java)
        // Sessions are listed for the notification listener named by this component. Only the
        // first controller in the list is used.
        val mMediaControllers: List<MediaController> =
            mediaSessionManager.getActiveSessions(componentName)
        // The callback registered on the controller being replaced goes with it.
        sessionCallback?.let { activeController?.unregisterCallback(it) }
        if (mMediaControllers.isNotEmpty()) {
            activeController = MediaControllerCompat(
                context,
                MediaSessionCompat.Token.fromToken(mMediaControllers[0].sessionToken))
        } else {
            activeController = null
            IslandViewSettingManager.removeIfEmpty()
        }
        mediaSessionManager.addOnActiveSessionsChangedListener(
            ActiveSessionsChangedListener,
            componentName
        )
        try {
            if (activeController != null) {
                val playbackState = activeController!!.playbackState
                updateMetadata(activeController!!, playbackState)

                sessionCallback = MediaSessionCallback(context).also { activeController!!.registerCallback(it) }
                // The snapshot taken before registerCallback decides what happens now. Later
                // changes arrive through MediaSessionCallback.
                when (playbackState.state) {
                    PlaybackStateCompat.STATE_NONE -> {
                        // nothing is known about the session yet, the island stays as it is
                    }
                    // Paused, stopped or error sets position 2 without showing the island.
                    PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_ERROR -> {
                        updatePosition(2)
                    }
                    else -> {
                        // Shows the island before updatePosition, because updatePosition only acts
                        // once a MusicWidgetView is current.
                        showMusicIsland(context)
                        updatePosition(1)
                    }
                }
                return true
            } else {
                IslandViewSettingManager.removeIfEmpty()
            }
        } catch (e: Exception) {

        }
        return false
    }

    var activeController: MediaControllerCompat? = null
    private var sessionCallback: MediaSessionCallback? = null

    /** The island's buttons and swipes run the suspend skip and pause code in the app scope. */
    fun skipToNext() {
        App.appScope.launch { music.skipToNext() }
    }

    fun skipToPrevious() {
        App.appScope.launch { music.skipToPrevious() }
    }

    /** Pauses a playing session and plays any other. */
    fun playPause() {
        App.appScope.launch {
            pauseMusic()
            val controls = activeController?.transportControls ?: return@launch
            if (activeController?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) controls.pause() else controls.play()
        }
    }


    // Packages of the music players whose sessions are shown on the island
    private fun isNotMusicApp(sbn: String): Boolean {
        // Substring match, so any sbn that contains one of these package names anywhere counts as
        // a music app.
        return !sbn.contains("com.tencent.qqmusic")
                && !sbn.contains("cn.kuwo.player")
                && !sbn.contains("com.netease.cloudmusic")
                && !sbn.contains("com.kugou.android")
                && !sbn.contains("cmccwm.mobilemusic")
                && !sbn.contains("com.spotify.music")
                && !sbn.contains("com.huawei.mediacontroller")
                && !sbn.contains("com.android.mediacenter")
                && !sbn.contains("com.huawei.music")
                && !sbn.contains("com.android.bbkmusic")
                && !sbn.contains("com.heytap.music")
                && !sbn.contains("com.miui.player")
                && !sbn.contains("com.banqu.samsung.music")
                && !sbn.contains("com.google.android.apps.youtube.music")
                && !sbn.contains("cn.missevan")
                && !sbn.contains("com.ximalaya.ting.android")
                && !sbn.contains("com.pandora.android")
                && !sbn.contains("com.sirius")
                && !sbn.contains("com.soundcloud.android")
                && !sbn.contains("com.amazon.mp3")
                && !sbn.contains("com.apple.android.music")
                && !sbn.contains("com.shazam.android")
                && !sbn.contains("com.clearchannel.iheartradio.controller")
                && !sbn.contains("com.dywx.larkplayer")
                && !sbn.contains("fm.anchor.android")
                && !sbn.contains("com.starmakerinteractive.starmaker")
                && !sbn.contains("com.moonvideo.android.resso")
                && !sbn.contains("com.esound")
                && !sbn.contains("musicplayer.musicapps.music.mp3player")
                && !sbn.contains("music.mp3.downloader.tube.play.download.musica.sounds")
                && !sbn.contains("com.zing.mp3")
                && !sbn.contains("com.tencent.ibg.joox")
                && !sbn.contains("com.mobiletools.free.music.mp3.muisc.free")
                && !sbn.contains("jp.radiko.Player")
                && !sbn.contains("com.queenmusic.free.music.downlader.musicfm")
                && !sbn.contains("jp.linecorp.linemusic.android")
                && !sbn.contains("jp.nhk.netradio")
                && !sbn.contains("com.jio.media.jiobeats")
                && !sbn.contains("com.anghami")
                && !sbn.contains("mp3.downloader.free.dance.music.download")
    }


    fun updateMetadata(controller: MediaControllerCompat, playbackState: PlaybackStateCompat) {
        // Taken from the controller even when it has no metadata.
        packageName = controller.packageName
        val metadata = controller.metadata
        if (metadata != null) {
            artist = metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST) ?: ""
            val duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
            // Keeps duration at 1 or more. A missing or zero value, such as 0, is stored as 1L,
            // the same as the starting value.
            this.duration = if (duration <= 0) 1L else duration

            val description = metadata.description
            val charSequence = description.title
            // The title changes only while playing or buffering, so a paused session keeps the
            // last playing title. An empty title never overwrites it.
            if (playbackState.state == PlaybackStateCompat.STATE_PLAYING || playbackState.state == PlaybackStateCompat.STATE_BUFFERING) {
                if (!TextUtils.isEmpty(charSequence)) {
                    title = charSequence.toString()
                }
            } else if (packageName.contains("com.android.bbkmusic") && playbackState.state == PlaybackStateCompat.STATE_PAUSED) {
                if (!TextUtils.isEmpty(charSequence)) {
                    title = charSequence.toString()
                }
            }
        }
    }


}
