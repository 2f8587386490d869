package music

import app.dispatch.EventLogger
import app.music.setting.MusicAdvancedSettings
import app.util.AppUtils2

/**
 * Only logs an event, and only when the advanced flow reads true.
 */
suspend fun pauseMusic() {
    if (MusicAdvancedSettings.readAdvancedFlow()) {
        AppUtils2.logEvent("music_land_pause", "default", EventLogger.tracker, "event")
    }
}
