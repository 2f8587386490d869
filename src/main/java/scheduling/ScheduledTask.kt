/*
 * Base for named tasks a Scheduler can own. Subclasses supply computeNextRunTime, and nextRunTime
 * starts at -1.
 */
package scheduling

abstract class ScheduledTask(
    val name: String,
    val periodic: Boolean
) {
    internal var nextRunTime = -1L

    var owner: Scheduler? = null

    abstract fun computeNextRunTime(): Long

    final override fun toString(): String = name
}
