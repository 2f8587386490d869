/*
 * Adds one throwable as a suppressed exception of another through reflection. The call is made
 * only when Throwable exposes addSuppressed(Throwable). The holder object's initializer does the
 * lookup once, and addSuppressedSafely reuses the cached Method on every call.
 */
package platform2

import e9.b_2
import e9.c_2
import java.lang.reflect.Method

open class SuppressionHelper {
    open fun addSuppressedSafely(
        cause: Throwable,
        exception: Throwable
    ) {
        // The first read of the holder triggers its one-time lookup; when no matching method was
        // found, the call does nothing.
        val suppressedMethod: Method? = AddSuppressedMethodHolder.addSuppressedMethod
        if (suppressedMethod != null) {
            suppressedMethod.invoke(cause, exception)
        }
    }

    /**
     * Because the method is open, a subclass can return a different c_2.
     */
    open fun createReporter(): c_2 {
        return b_2()
    }

    object AddSuppressedMethodHolder {
        val addSuppressedMethod // null if unavailable
                : Method?

        init {
            // getMethods returns public methods, inherited ones included; the first one named
            // addSuppressed that takes a single Throwable is kept.
            val methods: Array<Method> = Throwable::class.java.getMethods()
            var found: Method? = null
            var i = 0
            val methodsSize = methods.size
            while (i < methodsSize) {
                val method: Method = methods[i]
                if ((method.getName() == "addSuppressed")
                    && ((method.getParameterTypes().size == 1) && (method.getParameterTypes()[0]
                            == Throwable::class.java))
                ) {
                    found = method
                    break
                }
                i++
            }
            addSuppressedMethod = found
            var j: Int = 0
            val allMethods = methods.size
            while (j < allMethods) {
                val method =
                    methods[j]
                if (method.getName() == "getSuppressed") {
                    break
                }
                j++
            }
        }
    }
}
