/*
 * Acknowledges a completed purchase with billing and reports the result through the caller's
 * callbacks; one shared instance serves every caller.
 */
package billing

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import purchase.PurchaseInfo
import stubs.billing.PlayBilling
import kotlin.coroutines.resume

/**
 * Finishes a paid purchase in scope: acknowledges it with billing, then onSuccess, or onFailure
 * with billing's code.
 */
class PurchaseHandler {
    fun handlePurchase(
        purchase: PurchaseInfo,
        onSuccess: (PurchaseInfo) -> Unit,
        onFailure: (Int) -> Unit,
        scope: CoroutineScope,
        application: Application
    ) {
        scope.launch {
            // Suspends until billing's callback gives its result code. If scope is cancelled
            // during the wait, the coroutine ends and neither callback runs.
            val code = suspendCancellableCoroutine { c -> PlayBilling.acknowledge(purchase.purchaseToken) { c.resume(it) } }
            if (code == PlayBilling.OK) onSuccess(purchase) else onFailure(code)
        }
    }

    companion object {
        private val instance = PurchaseHandler()

        fun getInstance() = instance
    }
}
