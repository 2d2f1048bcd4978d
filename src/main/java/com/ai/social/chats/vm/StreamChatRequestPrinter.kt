/*
 * Receives each streamed word with a code and has MessageContentViewModel.appendToTextMessage add
 * it to printMessage, passing onPrinter on for the update.
 */
package com.ai.social.chats.vm

import com.ai.social.chats.bean.ChatParseMessage

internal class StreamChatRequestPrinter(
    private val viewModel: MessageContentViewModel,
    private val printMessage: ChatParseMessage,
    private val onPrinter: (ChatParseMessage) -> Unit,
) : (Int, String) -> Unit {
    override fun invoke(code: Int, word: String) {
        viewModel.appendToTextMessage(printMessage, word, onPrinter)
    }

}
