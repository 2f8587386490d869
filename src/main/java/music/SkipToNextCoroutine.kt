/*
 * Skips the active session to the next item when the advanced music setting is on, logging the
 * change event first; when the setting is off, nothing happens.
 */
package music

import android.support.v4.media.session.MediaControllerCompat

import app.dispatch.EventLogger
import app.music.setting.MusicAdvancedSettings
import app.util.EventTracker

suspend fun skipToNext() {
    if (MusicAdvancedSettings.getIsOpenMusicAdvanced()) {
        EventTracker.logEvent("music_land_change", "default", EventLogger.tracker, "event")
        val controller: MediaControllerCompat? = MusicManager.activeController
        if (controller != null) {
            controller.transportControls.skipToNext()
        }
    }
}
