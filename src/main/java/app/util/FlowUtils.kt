package app.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

object FlowUtils {
    /** The flow's current value. */
    suspend fun <T> first(flow: Flow<T>): T = flow.first()
}
