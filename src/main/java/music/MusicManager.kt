/*
 * Connects the current media session to the island. getMusic checks the package and settings, then
 * takes the first active session as activeController. It copies that session's metadata into the
 * shared title, artist, duration and packageName fields and registers a session callback. Then it
 * shows or updates the MusicWidgetView through showMusicIsland and updatePlayState. The skip and
 * play-pause entry points read activeController only when their launched coroutine runs, so they
 * act on whatever session the latest getMusic call left there.
 */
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

import androidx.fragment.app.OverlayPermission

import app.island.IslandViewSettingManager
import app.advanced.AdvancedManager
import app.dispatch.EventLogger
import app.dalberia.FunctionSwitchDS
import orientation.OrientationInfo
import app.util.EventTracker
import com.zentenix.App
import com.zentenix.android.iosland.R
import com.zentenix.permission.notification.MyNotificationListenerService
import zentenix.storage.ZenteNixDs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

object MusicManager {

    var flag = 0

    /**
     * Holds the last title stored by updateMetadata, which only ever replaces it with a non-empty
     * value; it starts as a string resource.
     */
    var title: String = App.appHolder.getContext().getString(R.string.dyna_music)
    var artist: String = "name"

    /**
     * Kept at 1 or more, because updateMetadata maps every non-positive duration to 1.
     */
    var duration: Long = 1L

    /**
     * Set from the controller on every updateMetadata call, even when the session has no metadata.
     */
    var packageName = ""

    /**
     * Does nothing on an unsupported orientation or an empty title. When any other view, or none,
     * is current, it builds a new MusicWidgetView, logs the show events and attaches it. When a
     * MusicWidgetView is already current, it restores the view instead.
     */
    fun showMusicIsland(context: Context) {
        if (!OrientationInfo.isSupported()) {
            return
        }
        if (!TextUtils.isEmpty(title)) {
            if (IslandViewSettingManager.currentView !is MusicWidgetView) {
                val musicWidgetView = MusicWidgetView(context)
                musicWidgetView.rebuildView()
                EventLogger.tracker.reportEvent("island_sw", null)
                EventTracker.logEvent("music_land_sw", "default", EventLogger.tracker, "show")
                IslandViewSettingManager.attachView(musicWidgetView)
            } else {
                // The title is read before restoreView, so the text set after that call is the
                // title from before it. The as? cast skips the update if restoreView leaves a
                // different view current.
                val currentTitle = title
                IslandViewSettingManager.restoreView()
                (IslandViewSettingManager.currentView as? MusicWidgetView)?.setTitleText(currentTitle)
            }

        }
    }

    /**
     * Only a current MusicWidgetView receives the value; with any other view, or none, the call is
     * dropped. getMusic passes 1 for playing-like states and 2 for paused, stopped or error.
     */
    fun updatePlayState(playState: Int) {
        when (IslandViewSettingManager.currentView) {
            is MusicWidgetView -> (IslandViewSettingManager.currentView as MusicWidgetView).playState.setValue(
                playState
            )
        }
    }



    /**
     * Returns true only when a controller exists and its state was handled. Returns false for
     * unlisted packages, disabled switches, a hidden island, a false OverlayPermission.isGranted, or any exception in
     * the try block.
     */
    suspend fun getMusic(context: Context, pkgName: String, extras: Bundle): Boolean {
        // The checks run in this order, and any failure returns false before a media session is
        // queried. Each first() suspends until the flow yields its current value.
        if (isNotMusicApp(pkgName)) {
            return false
        }
        if (!FunctionSwitchDS.switchFlow.first().isOpenMusic) {
            return false
        }
        if (!ZenteNixDs.canOpenFunctionFlow.first()) {
            return false
        }

        if (AdvancedManager.shouldHideIsland()) return false

        if (!OverlayPermission.isGranted(context)) return false

        val mediaSessionManager =
            context.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
        // Both getActiveSessions and the listener registration identify the caller by this
        // notification listener component, which the platform requires to hold notification
        // access.
        val componentName = ComponentName(context, MyNotificationListenerService::class.java)
        val controllers: List<MediaController> =
            mediaSessionManager.getActiveSessions(componentName)
        // The callback registered on the controller being replaced goes with it.
        sessionCallback?.let { activeController?.unregisterCallback(it) }
        // Only the first active session is wrapped. For example, with two players active,
        // controllers[0] becomes activeController and the other is ignored.
        if (controllers.isNotEmpty()) {
            activeController = MediaControllerCompat(
                context,
                MediaSessionCompat.Token.fromToken(controllers[0].sessionToken))
        } else {
            activeController = null
            IslandViewSettingManager.removeIfEmpty()
        }
        // Registered on each call, so later changes to the set of active sessions reach
        // ActiveSessionsChangedListener.
        mediaSessionManager.addOnActiveSessionsChangedListener(
            ActiveSessionsChangedListener,
            componentName
        )
        try {
            if (activeController != null) {
                val playbackState = activeController!!.playbackState
                // Metadata is copied before the callback is registered and before the island is
                // shown, so showMusicIsland already sees the new title.
                updateMetadata(activeController!!, playbackState)

                // Kept in sessionCallback so the next getMusic call can unregister it from this
                // controller.
                sessionCallback = MediaSessionCallback(context).also { activeController!!.registerCallback(it) }
                when (playbackState.state) {
                    PlaybackStateCompat.STATE_NONE -> {
                        // nothing is known about the session yet, the island stays as it is
                    }
                    // Paused, stopped or error sets play state 2 without showing the island.
                    PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_ERROR -> {
                        updatePlayState(2)
                    }
                    else -> {
                        // Shows the island before updatePlayState, because updatePlayState only acts
                        // once a MusicWidgetView is current.
                        showMusicIsland(context)
                        updatePlayState(1)
                    }
                }
                // Also reached for STATE_NONE, where nothing visible changes.
                return true
            } else {
                IslandViewSettingManager.removeIfEmpty()
            }
        } catch (e: Exception) {

        }
        return false
    }

    /**
     * Set only by getMusic, and null when no session was active at its last call.
     */
    var activeController: MediaControllerCompat? = null
    private var sessionCallback: MediaSessionCallback? = null

    /** The island's buttons and swipes run the suspend skip and pause code in the app scope. */
    fun skipToNext() {
        // music.skipToNext names the package-level suspend function; an unqualified call here
        // would resolve to this member itself.
        App.appScope.launch { music.skipToNext() }
    }

    fun skipToPrevious() {
        App.appScope.launch { music.skipToPrevious() }
    }

    /** Pauses a playing session and plays any other. */
    fun playPause() {
        // logPauseEvent runs first, whether the session ends up paused or played. With no
        // activeController, nothing else happens.
        App.appScope.launch {
            logPauseEvent()
            val controls = activeController?.transportControls ?: return@launch
            // For example, STATE_PLAYING calls pause, while STATE_PAUSED, STATE_BUFFERING or a
            // missing playback state calls play.
            if (activeController?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) controls.pause() else controls.play()
        }
    }


    // Packages of the music players whose sessions are shown on the island
    private fun isNotMusicApp(pkgName: String): Boolean {
        // Substring match, so any pkgName that contains one of these package names anywhere counts as
        // a music app.
        return !pkgName.contains("com.tencent.qqmusic")
                && !pkgName.contains("cn.kuwo.player")
                && !pkgName.contains("com.netease.cloudmusic")
                && !pkgName.contains("com.kugou.android")
                && !pkgName.contains("cmccwm.mobilemusic")
                && !pkgName.contains("com.spotify.music")
                && !pkgName.contains("com.huawei.mediacontroller")
                && !pkgName.contains("com.android.mediacenter")
                && !pkgName.contains("com.huawei.music")
                && !pkgName.contains("com.android.bbkmusic")
                && !pkgName.contains("com.heytap.music")
                && !pkgName.contains("com.miui.player")
                && !pkgName.contains("com.banqu.samsung.music")
                && !pkgName.contains("com.google.android.apps.youtube.music")
                && !pkgName.contains("cn.missevan")
                && !pkgName.contains("com.ximalaya.ting.android")
                && !pkgName.contains("com.pandora.android")
                && !pkgName.contains("com.sirius")
                && !pkgName.contains("com.soundcloud.android")
                && !pkgName.contains("com.amazon.mp3")
                && !pkgName.contains("com.apple.android.music")
                && !pkgName.contains("com.shazam.android")
                && !pkgName.contains("com.clearchannel.iheartradio.controller")
                && !pkgName.contains("com.dywx.larkplayer")
                && !pkgName.contains("fm.anchor.android")
                && !pkgName.contains("com.starmakerinteractive.starmaker")
                && !pkgName.contains("com.moonvideo.android.resso")
                && !pkgName.contains("com.esound")
                && !pkgName.contains("musicplayer.musicapps.music.mp3player")
                && !pkgName.contains("music.mp3.downloader.tube.play.download.musica.sounds")
                && !pkgName.contains("com.zing.mp3")
                && !pkgName.contains("com.tencent.ibg.joox")
                && !pkgName.contains("com.mobiletools.free.music.mp3.muisc.free")
                && !pkgName.contains("jp.radiko.Player")
                && !pkgName.contains("com.queenmusic.free.music.downlader.musicfm")
                && !pkgName.contains("jp.linecorp.linemusic.android")
                && !pkgName.contains("jp.nhk.netradio")
                && !pkgName.contains("com.jio.media.jiobeats")
                && !pkgName.contains("com.anghami")
                && !pkgName.contains("mp3.downloader.free.dance.music.download")
    }


    /**
     * Leaves title, artist and duration unchanged when the session has no metadata.
     */
    fun updateMetadata(controller: MediaControllerCompat, playbackState: PlaybackStateCompat) {
        packageName = controller.packageName
        val metadata = controller.metadata
        if (metadata != null) {
            // A missing artist becomes an empty string rather than keeping the previous artist.
            artist = metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST) ?: ""
            val duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
            // getLong gives 0 for an absent key, so, for example, 0 or -1 is stored as 1.
            this.duration = if (duration <= 0) 1L else duration

            val description = metadata.description
            val charSequence = description.title
            // The title changes only while playing or buffering, with one package also accepted
            // while paused. An empty title never replaces the stored one, so a paused session from
            // any other package keeps the previous title.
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
