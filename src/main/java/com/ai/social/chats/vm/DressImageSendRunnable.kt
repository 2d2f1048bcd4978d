/*
 * Shows a changed-outfit image as a chat message from the current user to targetId. The message is
 * built only from the first entry of a dress result.
 */
package com.ai.social.chats.vm

import androidx.fragment.app.FragmentActivity
import com.ai.social.chats.bean.ChatImageBean
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.syvinex.bean.DressCallBean
import com.ai.lib.utils.AppSession

class DressImageSendRunnable(
    val dressCallBean: DressCallBean,
    val targetId: String,
    val viewModel: ConversationViewModel,
    val context: FragmentActivity
) : Runnable {

    override fun run() {
        // Only list[0] is read, so an empty list throws IndexOutOfBoundsException. A null thanks
        // caption falls back to the fixed text.
        val imgBean = ChatImageBean(
            dressCallBean.list[0].photoUrl,
            dressCallBean.list[0].thanks ?: "I am changed～"
        )
        // No ChattingRequest is built here, only a local message. A missing user id becomes an
        // empty sender, and display type 1 is passed on to showChatMessage.
        val sendMessage = ChatParseMessage(
            "IMAGE",
            System.currentTimeMillis(),
            targetId,
            AppSession.getUserId() ?: "",
            content = imgBean,
            msgDisplayType = 1
        )
        viewModel.showChatMessage(context, sendMessage)
    }
}
