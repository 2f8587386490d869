package app.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

object CommonUtils2 {
    /** The flow's current value. */
    suspend fun <T> first(flow: Flow<T>): T = flow.first()
}
