/*
 * Sends a game-scene message to dhCode. A local TEXT message for display and a ChattingRequest
 * tagged GameCar are built, then handed together to sendChatStream.
 */
package com.ai.social.chats.vm

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.ai.lib.network.server.social_model.ChattingRequest
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.ChatParseMessage

class GameCarSendRunnable(
    val viewModel: ConversationViewModel,
    val dhCode: String,
    val sceneSub: String,
    val extras: Map<*, *>?,
    val context: FragmentActivity
) : Runnable {

    override fun run() {
        // The local message content is the extras map itself, or an empty string when extras is
        // null. Its content may therefore be a String or a Map.
        val text = if (extras == null) {
            ""
        } else {
            extras
        }
        // The timestamp is taken when run executes, not when the runnable is built. A missing user
        // id becomes an empty string.
        val sendMessage = ChatParseMessage(
            "TEXT",
            System.currentTimeMillis(),
            dhCode,
            AppSession.getUserId() ?: "",
            content = text,
            msgDisplayType = 2
        )
        // The request carries null content; the scene is carried by sceneSub and extras instead.
        // The local message is always "TEXT" with display type 2.
        val chattingRequest = ChattingRequest(
            null,
            null,
            viewModel.sessionId,
            AppSession.application
                .getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                .getString("chatConnectionCode", ""),
            dhCode,
            AppSession.getUserId() ?: "",
            "GameCar",
            true,
            viewModel.pelraLixName,
            sceneSub,
            extras
        )
        // The request's connection code is read from the social_sp preferences on each run. It is
        // an empty string if chatConnectionCode was never saved.
        viewModel.sendChatStream(context, chattingRequest, sendMessage)
    }
}
