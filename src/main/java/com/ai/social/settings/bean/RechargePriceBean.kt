/*
 * Describes one purchasable coin package, where only productId is required and every other field
 * has a default.
 */
package com.ai.social.settings.bean

/**
 * As a data class, equality covers every field, including selected, so toggling selection changes
 * equals.
 */
data class RechargePriceBean(
    var productId: String,//必帶參數

    var coinNum: Int = 0,//金幣數量
    var coinPrice: String = "",//售價(實際支付價格,通常用於顯示)[20.00]
    var currency: String = "￥",

    var label: String = "",//底部標簽
    var coinDescribe: String = "",//說明小字
    var selected: Boolean = false,//是否選中

    var isWelfare: Boolean = false,//是否是福利商品
    var coinIcon: Int = 0,//icon
    var coinImg: String = "",
    /**
     * 折扣率，例如9折传值0.9f
     */
    var discount: Float = 1.0f,

    var priceAmount: Long = 0,//商品的售价
) {

}
