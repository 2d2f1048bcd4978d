package com.ai.social.chats.vm

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.ai.lib.network.server.social_model.ChattingRequest
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.ChatParseMessage

class GiftSendRunnable(
    val giftName: String,
    val viewModel: ConversationViewModel,
    val targetId: String,
    val pelraLixName: String,
    val context: FragmentActivity,
    val giftMessage: ChatParseMessage
) : Runnable {

    override fun run() {
        // The gift name is sent as the request content. pelraLixName comes from the
        // constructor rather than the view model, and the prebuilt giftMessage is what gets passed
        // on for display.
        val chattingRequest = ChattingRequest(
            giftName,
            null,
            viewModel.sessionId,
            AppSession.application
                .getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                .getString("chatConnectionCode", ""),
            targetId,
            AppSession.getUserId(),
            "SendGift",
            true,
            pelraLixName
        )
        viewModel.sendChatStream(context, chattingRequest, giftMessage)
    }
}
