package tracking

import app.util.EventTracker

/**
 * The default tracker under the name the splash screen uses.
 */
object TrackParams {
    @JvmField
    val DEFAULT: EventTracker = EventTracker.defaultInstance
}
