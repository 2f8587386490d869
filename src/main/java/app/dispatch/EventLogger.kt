package app.dispatch

import app.util.AppUtils2

/**
 * The event logging entry the screens call; it hands on to the tracker.
 */
object EventLogger {
    @JvmField
    val tracker: AppUtils2 = AppUtils2.defaultInstance

    @JvmStatic
    fun logEvent(name: String, from: String, tracker: AppUtils2, type: String) =
        AppUtils2.logEvent(name, from, tracker, type)

    @JvmStatic
    fun log(name: String, from: String, tracker: AppUtils2, type: String) =
        AppUtils2.logEvent(name, from, tracker, type)
}
