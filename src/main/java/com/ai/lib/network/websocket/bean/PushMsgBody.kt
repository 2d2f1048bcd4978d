/*
 * Groups an optional DigitHumanInfo with an optional MsgContent, and either may be null.
 */
package com.ai.lib.network.websocket.bean

data class PushMsgBody(
    var humanInfo: DigitHumanInfo?,
    var message: MsgContent?
)
