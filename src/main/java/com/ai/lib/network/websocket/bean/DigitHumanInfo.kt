/*
 * Pairs a code with a gender code string, and PushMsgBody holds it as humanInfo.
 */
package com.ai.lib.network.websocket.bean

data class DigitHumanInfo(
    /**虚拟人id
     */
    var code: String,
    /**
     * 虚拟人性别编码
     */
    var pelraLixGenderCode: String
)
