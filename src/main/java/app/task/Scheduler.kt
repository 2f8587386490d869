package app.task

import startup.AppConfig

/**
 * Keeps the time at which a new user was first sent to the pay screen.
 */
object Scheduler {
    private const val KEY = "pay_start_time"

    fun recordTime(time: Long) {
        AppConfig.prefs.edit().putLong(KEY, time).apply()
    }

    /** The recorded time, or -1 when there is none. */
    fun recordedTime(): Long = AppConfig.prefs.getLong(KEY, -1L)
}
