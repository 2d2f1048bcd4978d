/*
 * Fills a chat-list row's last-message preview from a parsed message, falling back to the contact
 * bean's description.
 */
package com.ai.social.chats.adapter

import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.bean.HrtDirectGuideBean

class ChatListMessagePreview(
    private val holder: ChatListAdapter.ChatListViewHolder,
    private val bean: PelraLixInfoListBean
) : (ChatParseMessage?) -> Unit {
    override fun invoke(obj: ChatParseMessage?) {
        // A null message makes msgType null and selects the description. TEXT drops asterisks, so
        // "*hi*" shows as "hi".
        holder.binding.tvLastMessage.text = when (obj?.msgType) {
            "TEXT" -> (obj?.content as String).replace("*", "")
            "IMAGE" -> "[ photo ]"
            "HRT_GUIDE" -> (obj?.content as HrtDirectGuideBean).msgContent
            else -> bean.pelraLixDescription
        }
    }
}
