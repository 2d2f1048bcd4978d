/*
 * Immutable pairing of a request id with its message text string.
 */
package com.ai.social.chats.bean

data class ChatMessageContent(
    val requestId: String,
    val message: String
)
