package app.util

import android.os.Bundle
import android.util.Log

/**
 * The app's event tracker. There is no analytics service: every event goes to the log.
 */
class EventTracker {

    fun reportEvent(name: String, params: Bundle?) {
        Log.i(TAG, if (params == null) name else "$name $params")
    }

    companion object {
        private const val TAG = "Event"

        @JvmField
        val defaultInstance = EventTracker()

        /**
         * Reports name with the page it came from and the kind of event, for example
         * ("privacy_dialog", "default", tracker, "show").
         */
        @JvmStatic
        fun logEvent(name: String, from: String, tracker: EventTracker, type: String) {
            tracker.reportEvent(name, Bundle().apply {
                putString("from", from)
                putString("type", type)
            })
        }
    }
}
