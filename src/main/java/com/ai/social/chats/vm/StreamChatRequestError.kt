/*
 * Shows a stream error as the message itself: the error text overwrites printMessage's content
 * before onError receives that same object.
 */
package com.ai.social.chats.vm

import com.ai.social.chats.bean.ChatParseMessage

internal class StreamChatRequestError(
    private val printMessage: ChatParseMessage,
    private val onError: (ChatParseMessage) -> Unit
) : (String) -> Unit {
    override fun invoke(error: String) {
        printMessage.content = error
        onError.invoke(printMessage)
    }

}
