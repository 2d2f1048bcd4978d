package com.ai.social.chats.vm

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.ai.lib.network.server.social_model.ChattingRequest
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.steam.ChattingMessageStream
import app.viewmodel.LoadingViewModel

class MessageContentViewModel(application: Application) : LoadingViewModel(application) {

    /*
    Stream message 处理更新逻辑
     */
    fun appendToTextMessage(chatParseMessage: ChatParseMessage,
                            streamText: String,
                            updateUI: (ChatParseMessage) -> Unit){
        // Only TEXT messages with display type 1 get text appended. All other messages still go to
        // updateUI unchanged.
        if(chatParseMessage.msgType == "TEXT"
            && chatParseMessage.msgDisplayType == 1){
            // The message is changed in place. This throws if content is not a String.
            chatParseMessage.content = (chatParseMessage.content as String) + streamText
        }
        updateUI(chatParseMessage)
    }

    /**
     * Streams the partner's reply to messageEntity. A TEXT placeholder (display type 1, empty
     * content) goes to onStart, grows with each piece through onPrint, is saved after a successful
     * end, and the stream's end code goes to onEnd; a failed request sets the error text and calls
     * onError first.
     */
    fun streamChatRequest(
        context: FragmentActivity,
        chatRequest: ChattingRequest,
        messageEntity: ChatParseMessage,
        onStart: (ChatParseMessage) -> Unit,
        onPrint: (ChatParseMessage) -> Unit,
        onError: (ChatParseMessage) -> Unit,
        onEnd: (Int, String) -> Unit
    ) {
        val printMessage = replyPlaceholder(messageEntity.targetId)
        onStart(printMessage)
        ChattingMessageStream.postStream(
            STREAM_CHAT_PATH, chatRequest,
            StreamChatRequestPrinter(this, printMessage, onPrint),
            StreamChatRequestError(printMessage, onError),
            StreamChatRequestEnd({ code, msg -> onEnd(code, msg ?: "") }, printMessage, context)
        )
    }

    /**
     * The greeting on a first visit: the same stream with an empty message, answered by the
     * partner of targetId.
     */
    fun streamHelloRequest(
        context: FragmentActivity,
        targetId: String,
        chatRequest: ChattingRequest,
        onStart: (ChatParseMessage) -> Unit,
        onPrint: (ChatParseMessage) -> Unit,
        onError: (ChatParseMessage) -> Unit,
        onEnd: (Int, String) -> Unit
    ) {
        val printMessage = replyPlaceholder(targetId)
        onStart(printMessage)
        ChattingMessageStream.postStream(
            STREAM_CHAT_PATH, chatRequest,
            StreamHelloRequestPrinter(this, printMessage, onPrint),
            StreamHelloRequestError(printMessage, onError),
            StreamHelloRequestEnd({ code, msg -> onEnd(code, msg ?: "") }, printMessage, context)
        )
    }

    // One past now: the page replaces rows by messageId, and the user's message, card and tip
    // made in this same millisecond must keep theirs.
    private fun replyPlaceholder(targetId: String) = ChatParseMessage(
        "TEXT",
        System.currentTimeMillis() + 1,
        targetId,
        AppSession.getUserId() ?: "",
        content = "",
        msgDisplayType = 1
    )

    companion object {
        const val STREAM_CHAT_PATH = "/social/chat/streamchat"
    }
}
