/*
 * Holds one half-subscription privilege entry; nullable text defaults to empty strings, numbers to
 * zero.
 */
package com.ai.lib.pay_model

class HalfSubsPrivilege(
    var clientSys: String? = "",
    var code: String = "",
    var createTime: Long = 0L,
    var id: Int = 0,
    var description: String? = "",
    var imgUrl: String? = "",
    var name: String? = "",
    var productId: String? = "",
    var tag: String? = "",
    var updateTime: Long = 0L
)
