package com.ai.social.constant

/**
 * Gift kinds by GiftBean.type. 1 is free for VIP users (GiftActivity asks others to subscribe).
 */
enum class GiftType(val type: Int) {
    Normal(0),
    VipFree(1),
    FreeGift(2),
}
