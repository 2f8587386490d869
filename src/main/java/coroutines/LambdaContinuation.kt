/*
 * Base for lambda continuations with a fixed arity: one without a completion prints in lambda form
 * via Reflection, others as the base does.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal  abstract class LambdaContinuation(final override val arity: Int, completion: Continuation<Any?>?) : ContextContinuation(completion), FunctionBase<Any?> {
    final override fun toString(): String =
        if (this.completion == null)
            Reflection.renderLambdaToString(this)
        else
            super.toString()
}
