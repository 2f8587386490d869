/*
 * Scans a connection pool on each run, counting busy and idle connections. It evicts the
 * longest-idle connection once that one is past keepAliveDurationNs or idle connections exceed
 * maxIdleConnections. computeNextRunTime returns 0 after an eviction attempt, the nanoseconds left
 * until the oldest idle connection expires, the full keep-alive while every connection is busy, or
 * -1 when the pool has none.
 */
package okhttp.pool

import httputil.closeQuietly
import scheduling.ScheduledTask

class IdleConnectionCleaner(
    val pool: ConnectionPool,
    name: String,
) : ScheduledTask(name, true) {
    override fun computeNextRunTime(): Long {
        val pool: ConnectionPool = pool

        val now = System.nanoTime()
        var inUseConnectionCount = 0
        var idleConnectionCount = 0
        var longestIdleConnection: RealConnection? = null
        var longestIdleDurationNs = Long.MIN_VALUE
        for (connection in pool.connections) {
            synchronized(connection) {
                // A positive cleanup result counts the connection as in use and keeps it out of
                // the idle search.
                if (pool.cleanup(connection, now) > 0) {
                    inUseConnectionCount++
                    return@synchronized
                }
                idleConnectionCount++
                val idleDurationNs = (now - connection.idleAtNs)
                if (idleDurationNs > longestIdleDurationNs) {
                    longestIdleDurationNs = idleDurationNs
                    longestIdleConnection = connection
                }
            }
        }
        return when {
            longestIdleDurationNs >= pool.keepAliveDurationNs ||
                idleConnectionCount > pool.maxIdleConnections -> {
                val connection = longestIdleConnection!!
                synchronized(connection) {
                    // State is checked again under the lock. If the connection gained an
                    // allocation or its idleAtNs changed since the scan, 0 is returned without
                    // evicting.
                    if (connection.allocations.isNotEmpty()) return 0L
                    if (connection.idleAtNs + longestIdleDurationNs != now) return 0L
                    connection.noNewExchanges = true
                    pool.connections.remove(connection)
                }
                connection.socket!!.closeQuietly()
                if (pool.connections.isEmpty()) pool.cleanupQueue.cancelAll()
                0L
            }
            idleConnectionCount > 0 ->
                pool.keepAliveDurationNs - longestIdleDurationNs
            inUseConnectionCount > 0 ->
                pool.keepAliveDurationNs
            else -> -1L
        }
    }
}
