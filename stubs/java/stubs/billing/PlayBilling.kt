// STAND-IN for Google Play billing (the Play Store's billing service); see the object comment.
package stubs.billing

import android.os.Handler
import android.os.Looper

/**
 * STAND-IN for Google Play billing (the Play Store's billing service, which no run or test here
 * has). It answers on the main thread, as Play billing does, with Play billing's response codes:
 * a connection, the products' prices, a purchase and its acknowledgement. A purchase stays unpaid
 * (USER_CANCELED) unless a test's own call sets purchaseResult.
 */
object PlayBilling {
    const val OK = 0
    const val USER_CANCELED = 1
    const val BILLING_UNAVAILABLE = 3

    /** The products on sale with their prices; an id not listed gets no details. */
    val prices = mutableMapOf("1yearsub_iosland" to "29.99USD", "1weeksub_iosland" to "2.99USD")
    var connectResult = OK
    var purchaseResult = USER_CANCELED

    fun connect(onResult: (Int) -> Unit) = answer { onResult(connectResult) }

    fun queryProducts(ids: List<String>, type: String, onResult: (Int, Map<String, String>) -> Unit) {
        val found = ids.filter { it in prices }.associateWith { prices.getValue(it) }
        answer { onResult(OK, found) }
    }

    fun purchase(productId: String, onResult: (Int, String?) -> Unit) {
        val code = purchaseResult
        answer { onResult(code, if (code == OK) "token-$productId" else null) }
    }

    fun acknowledge(token: String, onResult: (Int) -> Unit) = answer { onResult(OK) }

    private fun answer(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
