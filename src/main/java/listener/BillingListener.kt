package listener

import android.os.Bundle
import android.util.Log
import purchase.PurchaseInfo

/**
 * How a subscription ended, and the billing pages' events (written to the log).
 */
interface BillingListener {
    fun onSubscribeSuccess(purchase: PurchaseInfo)

    fun onSubscribeFail(code: Int)

    fun reportByFirebase(bundle: Bundle, event: String) {
        Log.d("BillingListener", "$event $bundle")
    }
}
