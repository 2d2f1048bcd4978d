package com.ai.social.room.message

import android.content.Context

import com.ai.social.room.AiSocialDatabase

class PushedMsgDaoImp {

    // Inserts the entry when none exists for its digital human yet, otherwise updates it.
    suspend fun updateMsg(context: Context, msg: PushedMsgEntry) {
        val dao = AiSocialDatabase.getDatabase(context).pushMessageDao()
        // A null result means no row exists yet for this digital human.
        val message = dao.queryPushMsg(msg.pelraLixId)
        if (message == null) {
            dao.insertMsg(msg)
        } else {
            msg.uid = message.uid
            dao.updateMsg(msg)
        }
    }

    suspend fun queryMsg(context: Context): List<PushedMsgEntry> {
        return AiSocialDatabase.getDatabase(context).pushMessageDao().queryAllPushedMsg()
    }

    suspend fun deleteMsg(context: Context, msg: PushedMsgEntry) {
        AiSocialDatabase.getDatabase(context).pushMessageDao().deleteMsg(msg)
    }

    /**
     * The DAO takes limit before offset, so the two arguments are swapped here.
     */
    suspend fun queryMsg(context: Context, offset: Int, limit: Int): List<PushedMsgEntry> {
        return AiSocialDatabase.getDatabase(context).pushMessageDao().queryPushMsg(limit, offset)
    }

    /**
     * Null when no entry matches msgID.
     */
    suspend fun queryMsg(context: Context, msgID: String): PushedMsgEntry? {
        return AiSocialDatabase.getDatabase(context).pushMessageDao().queryPushMsg(msgID)
    }
}
