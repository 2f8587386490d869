/*
 * Wraps AdvancedSwitch.saveAdvanced as a suspend lambda object. Invoking it writes the given flag
 * and returns Unit, and the static invoke creates and runs one in a single call.
 */
package app.advanced

class SaveAdvancedCoroutine(private val enabled: Boolean, completion: kotlin.coroutines.Continuation<*>? = null) : suspend () -> Any {
    @Throws(Exception::class)
    override suspend fun invoke(): Any {
        AdvancedSwitch.saveAdvanced(enabled)
        return Unit
    }

    companion object {
        @Throws(Exception::class)
        @JvmStatic
        suspend fun invoke(enabled: Boolean): Any {
            return SaveAdvancedCoroutine(enabled).invoke()
        }
    }
}
