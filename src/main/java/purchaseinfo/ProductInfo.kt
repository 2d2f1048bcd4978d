package purchaseinfo

import androidx.annotation.Keep

/**
 * One purchase the store reports as owned (purchase state PURCHASED).
 */
@Keep
class ProductInfo {
    var productId: String? = null
    var orderId: String? = null
    var purchaseToken: String = ""
    var isAcknowledged: Boolean = false
    var purchaseTime: Long = 0
}
