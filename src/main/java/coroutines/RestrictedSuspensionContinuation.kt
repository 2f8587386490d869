/*
 * Continuation base for restricted suspension: its context is always empty, and construction
 * rejects a completion whose context is not the EmptyCoroutineContext instance.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class RestrictedSuspensionContinuation(completion: Continuation<Any?>?) : BaseContinuation(completion) {
    final override val context: CoroutineContext
        get() = EmptyCoroutineContext

    init {
        if (completion != null && completion.context !== EmptyCoroutineContext)
            throw IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext")
    }
}
