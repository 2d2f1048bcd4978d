/*
 * Builds the stream chunk callback. Each chunk is appended to content only for TEXT messages with
 * display type 1, but onPrinter receives the message on every chunk.
 */
package com.ai.social.chats.vm

import com.ai.social.chats.bean.ChatParseMessage

fun streamChatPrinter(
    vm: BfpChatViewModel2,
    printMessage: ChatParseMessage,
    onPrinter: (ChatParseMessage) -> Unit
): (Int, String) -> Unit {
    return { statusCode, text ->
        if (printMessage.msgType == "TEXT" && printMessage.msgDisplayType == 1) {

            printMessage.content = (printMessage.content as String) + text
        }
        onPrinter(printMessage)
    }

}
