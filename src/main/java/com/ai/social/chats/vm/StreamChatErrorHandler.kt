/*
 * Builds an error callback that puts the error text into the message content, then passes the
 * message to onError.
 */
package com.ai.social.chats.vm

import com.ai.social.chats.bean.ChatParseMessage

fun streamChatErrorHandler(
    printMessage: ChatParseMessage,
    onError: (ChatParseMessage) -> Unit
): (String) -> Unit {
    return { errorContent -> printMessage.content = errorContent
        onError(printMessage)
    }
}
