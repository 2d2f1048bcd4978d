package config

/**
 * Coin prices the chat screen shows before a paid action. heartChatCost is the price of one heart
 * ("Dream") voice chat with the current partner: ConversationViewModel stores the partner's
 * pelraLixDreamPrice here when the partner loads, and the heart-chat confirm dialog reads it.
 */
object ChargeConfig {
    var heartChatCost: Int = 0
}
