package purchase

/**
 * A paid purchase as billing returns it.
 */
class PurchaseInfo(val productId: String, val purchaseToken: String)

/**
 * A product's details as billing returns them: its formatted price.
 */
class SkuDetail {
    var price: String? = null
}
