/*
 * Carries a purchase outcome in mutable fields that default to empty strings, false and zero.
 */
package ai.spark.net.buy.define

import androidx.annotation.Keep

@Keep
class BuySuccessResult {
    var buyType: BuyType = BuyType.SUB
    var productId: String = ""
    var isConfirm: Boolean = false
    var orderId: String = ""
    var token: String = ""
    var errorCode: Int = 0
    var errorMsg: String = ""
}
