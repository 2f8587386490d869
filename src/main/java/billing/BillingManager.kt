package billing

import android.content.Context
import listener.BillingListener
import purchase.PurchaseInfo
import purchase.SkuDetail
import stubs.billing.PlayBilling

/**
 * The app's wrapper around Google Play billing, one per process: it connects before each request
 * and tells its listeners how a subscription ended.
 */
class BillingManager private constructor() {
    val listeners = mutableListOf<BillingListener>()
    val inAppList = mutableListOf<SkuDetail>()

    /**
     * Receives the billing pages' events; none are sent while it is unset.
     */
    var listener: BillingListener? = null

    fun subscribe(productId: String) {
        executeRequest(this, Runnable {
            PlayBilling.purchase(productId) { code, token ->
                if (code == PlayBilling.OK && token != null) {
                    listeners.forEach { it.onSubscribeSuccess(PurchaseInfo(productId, token)) }
                } else {
                    notifyFail(code)
                }
            }
        }) { notifyFail(it) }
    }

    fun notifyFail(code: Int) {
        listeners.forEach { it.onSubscribeFail(code) }
    }

    companion object {
        private var instance: BillingManager? = null

        fun getInstance(context: Context): BillingManager =
            instance ?: BillingManager().also { instance = it }

        /**
         * Runs request once billing is connected; a failed connection goes to onConnectFailure
         * with billing's code.
         */
        fun executeRequest(manager: BillingManager, request: Runnable, onConnectFailure: (Int) -> Unit) {
            PlayBilling.connect { code -> if (code == PlayBilling.OK) request.run() else onConnectFailure(code) }
        }
    }
}
