package app.dispatch

import app.util.EventTracker

/**
 * The event logging entry the screens call; it hands on to the tracker.
 */
object EventLogger {
    @JvmField
    val tracker: EventTracker = EventTracker.defaultInstance

    @JvmStatic
    fun logEvent(name: String, from: String, tracker: EventTracker, type: String) =
        EventTracker.logEvent(name, from, tracker, type)

    @JvmStatic
    fun log(name: String, from: String, tracker: EventTracker, type: String) =
        EventTracker.logEvent(name, from, tracker, type)
}
