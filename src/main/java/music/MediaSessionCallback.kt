/*
 * Reacts to media-session callbacks. A playback change from a session whose package name contains
 * the checked player package shows the music island and pushes a play-state code into
 * MusicManager. Destroying the session asks IslandViewSettingManager to remove the island view if
 * it is empty.
 */
package music

import android.content.Context
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.island.IslandViewSettingManager
import app.util.i

class MediaSessionCallback(private val context: Context) : MediaControllerCompat.Callback() {
    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        "on Session state: ${state?.state}, title = ${MusicManager.title}, pos = ${state?.position}".i()
        // State changes from any other player are only logged, so their island state is never
        // updated here.
        if (MusicManager.packageName.contains("com.android.bbkmusic")) {
            if (state?.state == PlaybackStateCompat.STATE_PLAYING) {
                MusicManager.showMusicIsland(context)
                // 1 marks playing and 2 marks error, stopped or paused; other states and a null
                // state leave the play state unchanged.
                MusicManager.updatePlayState(1)
            } else if (state?.state == PlaybackStateCompat.STATE_ERROR || state?.state == PlaybackStateCompat.STATE_STOPPED || state?.state == PlaybackStateCompat.STATE_PAUSED) {
                MusicManager.updatePlayState(2)
            }
        }
    }

    override fun onSessionDestroyed() {
        IslandViewSettingManager.removeIfEmpty()
    }
}
