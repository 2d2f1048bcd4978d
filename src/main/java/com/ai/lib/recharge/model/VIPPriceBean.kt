/*
 * Holds one VIP plan's display label, price and period, plus whether it is selected.
 */
package com.ai.lib.recharge.model

data class VIPPriceBean(
        var label: String = "",
        var price: String = "",
        var period: String = "",
        var isSelect: Boolean = false
)
