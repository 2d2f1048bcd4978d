/*
 * Builds a chat request from a parsed message and schedules it to be streamed on the main thread.
 * run() takes the text only from TEXT messages. It reads the connection code from the social_sp
 * preferences and creates an empty placeholder reply in the requesting state. After 500 ms, a
 * ChatTaskRunnable receives the view model, the placeholder, the request and the activity.
 */
package com.ai.social.game.viewmodel

import androidx.fragment.app.FragmentActivity
import com.ai.lib.network.server.social_model.ChattingRequest
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.steam.ChattingMsgState
import com.ai.social.chats.steam.ChattingPrintState
import com.ai.social.chats.vm.ChatTaskRunnable

class ChatRequestRunnable(private val viewModel: PlayGameViewModel,
                          private val context: FragmentActivity,
                          private val chatParseMessage: ChatParseMessage,
                          private val scene: String) : Runnable {

    override fun run() {
        val sendContent =
            if (chatParseMessage.msgType == "TEXT") chatParseMessage.content as String else ""
        // The session id and pelraLixName are read from the view model at this moment, so they
        // must be set before run() is called.
        val chattingRequest = ChattingRequest(sendContent,
            null,
            viewModel.sessionId,
            AppSession.application.getSharedPreferences("social_sp", 0)
                .getString("chatConnectionCode", ""),
            chatParseMessage.targetId,
            AppSession.getUserId(),
            scene,
            pelraLixName = viewModel.pelraLixName)

        // messageId comes from the current time in milliseconds, and the content starts as an
        // empty string.
        val printMessage = ChatParseMessage(
            msgType = "TEXT",
            messageId = System.currentTimeMillis(),
            targetId = chatParseMessage.targetId,
            senderUserId = AppSession.getUserId() ?: "",
            content = "",
            msgDisplayType = 1
        ).apply {
            this.printerState = ChattingPrintState.NONE
            this.msgState = ChattingMsgState.STATE_REQUESTING.state
        }

        AppSession.getMainHandler().postDelayed(ChatTaskRunnable(viewModel, printMessage,
            chattingRequest, context),
            500
        )
    }
}
