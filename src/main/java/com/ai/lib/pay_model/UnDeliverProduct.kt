/*
 * Holds product and order ids, developer payload and subscription receipt text.
 */
package com.ai.lib.pay_model

class UnDeliverProduct {
    var productId: String? = ""
    var productName: String? = ""
    var orderId: String? = ""
    var developerPayload: String = ""
    var subscriptionReceipt: String = ""
    var payOrderId: String? = ""
}
