/*
 * Logs the island pause event only when the advanced music setting reads true.
 */
package music

import app.dispatch.EventLogger
import app.music.setting.MusicAdvancedSettings
import app.util.EventTracker

suspend fun logPauseEvent() {
    if (MusicAdvancedSettings.readAdvancedFlow()) {
        EventTracker.logEvent("music_land_pause", "default", EventLogger.tracker, "event")
    }
}
