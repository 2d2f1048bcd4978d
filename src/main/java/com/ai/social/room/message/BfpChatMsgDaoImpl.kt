/*
 * Wraps the Bfp chat message DAO in suspend calls keyed by scene, and fetches the DAO from
 * AiSocialDatabase.getDatabase on each call. Reads pass their paging numbers straight through.
 * updateMsg merges new status and text into a stored row, or inserts when no row matches, and
 * deleteMsgByScene removes a scene's rows one at a time.
 */
package com.ai.social.room.message

import android.content.Context
import com.ai.social.room.AiSocialDatabase

// Data access for chat messages stored per scene
class BfpChatMsgDaoImpl {


    suspend fun getAllMsg(context: Context): List<BfpChatMsgEntry>? {
        return AiSocialDatabase.getDatabase(context).bfpChatMsgDao().queryAllChatPaging(100, 0)
    }
    suspend fun getAllListMsg(context: Context, sceneId: String, page: Int, pageSize: Int): List<BfpChatMsgEntry>? {
        // The last argument is page times pageSize, so page 2 with pageSize 20 passes 40, and page
        // 0 passes 0.
        return AiSocialDatabase.getDatabase(context).bfpChatMsgDao().queryChatMsgByScene( sceneId, pageSize, page * pageSize)
    }
    suspend fun getLatestMsg(context: Context, sceneId: String): BfpChatMsgEntry? {
        return AiSocialDatabase.getDatabase(context).bfpChatMsgDao().queryLatestMsg(sceneId)
    }
    suspend fun insertMsg(context: Context, msg: BfpChatMsgEntry) {
        AiSocialDatabase.getDatabase(context).bfpChatMsgDao().insertMsg(msg)

    }
    suspend fun updateMsg(context: Context, msg: BfpChatMsgEntry) {
        var queryMsg = AiSocialDatabase.getDatabase(context).bfpChatMsgDao().queryMsgById(msg.sceneId, msg.messageId)
        if(queryMsg != null && queryMsg.size > 0) {
            // Only textStatue, content and errorMsg change, while the stored row keeps its uid and
            // other fields, so the update lands on that row.
            var updateMsg: BfpChatMsgEntry = queryMsg[0]
            updateMsg.textStatue = msg.textStatue
            updateMsg.content = msg.content
            updateMsg.errorMsg = msg.errorMsg
            AiSocialDatabase.getDatabase(context).bfpChatMsgDao().updateMsg(updateMsg)
        } else {
            // The entry is inserted as given, and with uid still 0 Room assigns it a new key.
            AiSocialDatabase.getDatabase(context).bfpChatMsgDao().insertMsg(msg)
        }
    }
    suspend fun deleteMsg(context: Context, msg: BfpChatMsgEntry) {
        AiSocialDatabase.getDatabase(context).bfpChatMsgDao().deleteMsg(msg)

    }

    suspend fun deleteMsgByScene(context: Context, sceneId: String) {
        // A null or empty result deletes nothing.
        var queryMsg = AiSocialDatabase.getDatabase(context).bfpChatMsgDao().queryChatMsgByScene(sceneId)
        if(queryMsg != null && queryMsg.size > 0) {
            for(msg in queryMsg) {
                AiSocialDatabase.getDatabase(context).bfpChatMsgDao().deleteMsg(msg)
            }
        }
    }
}
