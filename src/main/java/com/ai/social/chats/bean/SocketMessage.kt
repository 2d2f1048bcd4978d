/*
 * Carries one socket message's text and its message type as two strings.
 */
package com.ai.social.chats.bean

data class SocketMessage(
    var message: String,
    var messageType: String,
)
