package clock

import kotlinx.coroutines.delay

object ClockSource {
    fun currentMillis(): Long = System.currentTimeMillis()

    /** Suspends until the wall clock reaches time; a time already past returns at once. */
    suspend fun waitUntil(time: Long) {
        delay(time - currentMillis())
    }
}
