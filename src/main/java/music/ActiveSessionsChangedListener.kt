package music

import android.media.session.MediaController
import android.media.session.MediaSessionManager
import app.island.IslandViewSettingManager

/**
 * Told when the listener's active media sessions change; with none left, the island is asked to
 * remove itself, as getMusic does when it finds none.
 */
object ActiveSessionsChangedListener : MediaSessionManager.OnActiveSessionsChangedListener {
    override fun onActiveSessionsChanged(controllers: List<MediaController>?) {
        if (controllers.isNullOrEmpty()) {
            IslandViewSettingManager.removeIfEmpty()
        }
    }
}
