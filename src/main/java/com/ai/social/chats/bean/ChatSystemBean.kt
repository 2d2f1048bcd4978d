/*
 * Holds an icon, message text and integer type; the defaults are empty strings and zero.
 */
package com.ai.social.chats.bean

data class ChatSystemBean(
    var icon: String = "",
    var msg: String = "",
    var type: Int = 0
)
