/*
 * Serializable extra product attributes, held by both OncePayProductBean and
 * SubscriptionProductBean, covering coin, pricing, recommendation and VIP display data.
 */
package com.ai.lib.pay_model

import java.io.Serializable

class ProductExtJson : Serializable {
    var coinNumber: Int = 0
    var price: Float = 0f
    var lifetimeStatus: Int = 0
    var recommend: Int = 0
    var recommendLabel: String = ""
    var productType: Int = 0
    var coinDescribe: String = ""
    var coinImg: String = ""
    var origProductId: String? = ""
    /**
     * Defaults to 1.0f rather than zero, unlike the other numeric fields.
     */
    var discountRate: Float = 1.0f
    var currency: String =""
    var vipTypeName: String? = ""
    var vipDescription: String? = ""
    var special: List<SpecialBean> = arrayListOf()
    var halfSubscription: List<HalfSubsPrivilege> = arrayListOf()
}
