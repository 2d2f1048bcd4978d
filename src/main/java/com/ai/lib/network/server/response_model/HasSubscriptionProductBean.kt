/*
 * Mutable subscription product fields, each with a default value, so the no-argument constructor
 * yields a fully initialized object.
 */
package com.ai.lib.network.server.response_model

class HasSubscriptionProductBean {
    var expiration: Long = 0;
    var expirationUnit: String = "DAY"
    var freeTrial: Int = 0
    var freeTrialExpiration: Int? = 0
    var productId: String = ""
    var productName: String? = ""
    var startTime: Long? = 0
    var endTime: Long? = 0
}
