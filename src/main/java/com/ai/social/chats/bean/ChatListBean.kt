/*
 * Mutable pair of an image URL and a level string, both defaulting empty.
 */
package com.ai.social.chats.bean

data class ChatListBean(
    var imgUrl: String = "",
    var level: String = ""
)
