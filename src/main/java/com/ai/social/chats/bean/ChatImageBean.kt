/*
 * Mutable holder for a local image URI, message text and blur flag.
 */
package com.ai.social.chats.bean

data class ChatImageBean(
    var localUri: String = "",
    var imgMessage: String = "",
    var showBlur: Boolean = false
)
