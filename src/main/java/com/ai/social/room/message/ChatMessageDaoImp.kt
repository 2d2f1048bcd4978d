/*
 * Wraps the chat message DAO in suspend calls keyed by session and target, and fetches the DAO
 * from AiSocialDatabase.getDatabase on each call. Both write paths copy textStatue, content and
 * errorMsg onto the first stored row that matches and update it, or insert the message when
 * nothing matches. upsertMsg matches on targetId with messageId, while updateMsg matches on
 * targetId with serverMsgId.
 */
package com.ai.social.room.message

import android.content.Context
import com.ai.social.room.AiSocialDatabase

class ChatMessageDaoImp() {


    suspend fun getAllMsg(context: Context): List<ChatMessageEntry>? {
        return AiSocialDatabase.getDatabase(context).chatMessageDao().queryAllChatPaging(100, 0)
    }
    suspend fun getAllListMsg(context: Context, sessionId: String, targetId: String, page: Int, pageSize: Int): List<ChatMessageEntry>? {
        // The last argument is pageSize times page, so page 3 with pageSize 10 passes 30.
        return AiSocialDatabase.getDatabase(context).chatMessageDao().queryChatPaging(sessionId, targetId, pageSize, pageSize * page)
    }
    suspend fun getLatestMsg(context: Context, sessionId: String, targetId: String): ChatMessageEntry? {
        return AiSocialDatabase.getDatabase(context).chatMessageDao().queryLatestMsg(sessionId, targetId)
    }
    suspend fun insertMsg(context: Context, msg: ChatMessageEntry) {
        AiSocialDatabase.getDatabase(context).chatMessageDao().insertMsg(msg)

    }

    suspend fun upsertMsg(context: Context, msg: ChatMessageEntry) {
        // This lookup uses targetId and ignores sessionId.
        var queryMsg = AiSocialDatabase.getDatabase(context).chatMessageDao().queryMessageId(msg.targetId, msg.messageId)
        if(queryMsg != null && queryMsg.size > 0) {
            //已存在则更新消息内容和状态
            var updateMsg: ChatMessageEntry = queryMsg[0]
            updateMsg.textStatue = msg.textStatue
            updateMsg.content = msg.content
            updateMsg.errorMsg = msg.errorMsg
            AiSocialDatabase.getDatabase(context).chatMessageDao().updateMsg(updateMsg)
        } else {
            AiSocialDatabase.getDatabase(context).chatMessageDao().insertMsg(msg)
        }
    }
    suspend fun updateMsg(context: Context, msg: ChatMessageEntry) {
        var queryMsg = AiSocialDatabase.getDatabase(context).chatMessageDao().queryMsgByServerId(msg.targetId, msg.serverMsgId)
        if(queryMsg != null && queryMsg.size > 0) {
            // The stored row keeps its key and other fields, so only the three copied fields
            // change.
            var updateMsg: ChatMessageEntry = queryMsg[0]
            updateMsg.textStatue = msg.textStatue
            updateMsg.content = msg.content
            updateMsg.errorMsg = msg.errorMsg
            AiSocialDatabase.getDatabase(context).chatMessageDao().updateMsg(updateMsg)
        } else {
            AiSocialDatabase.getDatabase(context).chatMessageDao().insertMsg(msg)
        }
    }
}
