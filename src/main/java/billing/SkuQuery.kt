package billing

import purchase.SkuDetail
import stubs.billing.PlayBilling

/**
 * Queries the details of skuIds of one type ("subs" or "inapp"): onResult gets them by id,
 * onFailure gets billing's code; onDone runs first either way.
 */
class SkuQuery(
    private val skuIds: List<String>,
    private val type: String,
    private val billingManager: BillingManager,
    private val onDone: () -> Unit,
    private val onFailure: (Int) -> Unit,
    private val onResult: (Map<String, SkuDetail>) -> Unit
) : Runnable {
    override fun run() {
        PlayBilling.queryProducts(skuIds, type) { code, prices ->
            onDone()
            if (code == PlayBilling.OK) {
                onResult(prices.mapValues { SkuDetail().apply { price = it.value } })
            } else {
                onFailure(code)
            }
        }
    }
}

/**
 * A query whose connection failed: onDone, then onFailure with billing's code.
 */
class SkuConnectFailure(
    private val billingManager: BillingManager,
    private val onDone: () -> Unit,
    private val onFailure: (Int) -> Unit
) : (Int) -> Unit {
    override fun invoke(code: Int) {
        onDone()
        onFailure(code)
    }
}

/**
 * Nothing to do when a query ends.
 */
class EmptyCallback : () -> Unit {
    override fun invoke() {}

    companion object {
        val INSTANCE = EmptyCallback()
    }
}
