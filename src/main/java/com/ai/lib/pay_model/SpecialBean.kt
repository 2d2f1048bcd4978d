/*
 * Entry in ProductExtJson.special; every field defaults to empty, and only halfSubscribeImgUrl is
 * non-nullable.
 */
package com.ai.lib.pay_model

class SpecialBean(
    var clientSys: String? = "",
    var description: String? = "",
    var imgUrl: String? = "",
    var halfSubscribeImgUrl: String = "",
    var name: String? = "",
    var productId: String? = "",
    var tag: String? = "",
)
