/*
 * Subscription product with display price, micro-unit price, trial and period settings, plus
 * optional ProductExtJson.
 */
package com.ai.lib.pay_model

class SubscriptionProductBean {
    var formattedPrice: String = "" //格式化后的价格
    var freeTrialExpiration: Int? = 0
    /**
     * For example, 4990000 is 4.99.
     */
    var priceAmountMicros: Long = 0L //真实价格，单位1/1000000
    var expirationUnit: String = "DAY"
    var payType: Int = 0
    var expiration: Int = 0
    var freeTrial: Int = 0
    var productId: String = ""
    var productName: String? = ""
    var extJson: ProductExtJson? = null
}
