/*
 * Pairs a ChatMessageContent payload with an integer type; both fields are immutable.
 */
package com.ai.social.chats.bean

data class ChatMessage(
    val content: ChatMessageContent,
    val type: Int
)
