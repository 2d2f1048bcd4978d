/*
 * Holds one purchasable coin package: its product id plus display fields for coin count, prices,
 * currency symbol, label and imagery.
 */
package com.ai.lib.recharge.model

data class RechargePriceBean(
        var productId: String,
        var coinNum: Int = 0,
        var coinPrice: String = "",
        var oriPrice: String = "",
        var currency: String = "\uffe5",
        var label: String = "",
        var describe: String = "",
        var moreChoice: Boolean = false,
        var coinIcon: Int = 0,
        var coinImg: String = ""
)
