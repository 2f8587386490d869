package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The Java callers' way to launch a suspend job (the classes named ...Coroutine / ...Lambda /
 * ...Job) in a scope. The last argument is the compiled default-argument mask of `launch`, unused.
 */
object CoroutineLauncher {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend () -> Any?, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext) { block() }
}
