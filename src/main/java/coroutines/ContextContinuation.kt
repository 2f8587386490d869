/*
 * Continuation base that keeps a coroutine context, taken from the completion when none is given,
 * and can hand its intercepted continuation back to the context's interceptor.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal abstract class ContextContinuation(completion: Continuation<Any?>?, context: CoroutineContext?) : BaseContinuation(completion) {
    private val savedContext: CoroutineContext?

    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    /**
     * Throws if neither a context nor a completion with one was given.
     */
    override val context: CoroutineContext
        get() = savedContext!!

    @Transient
    var intercepted: Continuation<Any?>? = null

    init {
        savedContext = context
    }

    override fun releaseIntercepted() {
        val continuation = intercepted
        // Release runs only for a stored continuation other than this one, and it requires an
        // interceptor in the context.
        if (continuation != null && continuation !== this) {
            val currentContext = this.context
            val element = currentContext[ContinuationInterceptor.Key]!!
            (element as ContinuationInterceptor).releaseInterceptedContinuation(continuation)
        }
        intercepted = EventBus.unintercepted
    }
}
