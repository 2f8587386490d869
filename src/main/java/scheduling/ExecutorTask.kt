/*
 * Periodic ScheduledTask that runs the given function each time its next run time is computed,
 * then returns -1.
 */
package scheduling

class ExecutorTask(
    val executor: () -> Unit,
    name: String,
) : ScheduledTask(name, true) {
    override fun computeNextRunTime(): Long {
        executor()
        return -1
    }
}
