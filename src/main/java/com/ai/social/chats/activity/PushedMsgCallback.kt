/*
 * Chooses the source reported to trackChannelShow after the pushed-message lookup, which passes an
 * entry or null. With an entry, it asks ChatManager for the latest message of this character. A
 * "ChatHistory" source becomes "pushMsg" for TEXT or HRT_GUIDE messages and "pushImg" for IMAGE
 * messages. It then logs the show and deletes the pushed entry. With null, the page's own source
 * is logged unchanged.
 */
package com.ai.social.chats.activity

import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.utils.AppSession
import com.ai.social.chats.manager.ChatManager
import com.ai.social.room.message.PushedMsgEntry

internal class PushedMsgCallback(
    private val activity: ConversationActivity,
    private val bean: PelraLixInfoListBean
) : (PushedMsgEntry?) -> Unit {

    override fun invoke(entry: PushedMsgEntry?) {
        if (entry != null) {
            // 有推送消息时按最新消息类型确定曝光来源
            if (ChatManager.instance == null) {
                ChatManager.instance = ChatManager()
            }
            ChatManager.instance
                ?.queryLatestMsg(
                    activity,
                    bean.code,
                    AppSession.getUserId()
                ) { item ->
                    var chat_pg_source = activity.fromSource
                    // 历史未完成记录展示
                    if (chat_pg_source == "ChatHistory" && item != null) {
                        chat_pg_source = when (item.msgType) {
                            "TEXT", "HRT_GUIDE" -> "pushMsg"
                            "IMAGE" -> "pushImg"
                            else -> chat_pg_source
                        }
                    }
                    activity.trackChannelShow(chat_pg_source)
                    if (ChatManager.instance == null) {
                        ChatManager.instance = ChatManager()
                    }
                    ChatManager.instance?.deletePushMsg(activity, entry)
                }
        } else {
            activity.trackChannelShow(activity.fromSource)
        }
    }
}
