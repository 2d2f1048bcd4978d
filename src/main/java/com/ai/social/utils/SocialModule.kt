/*
 * Turns a pushed guide message into a chat message of type HRT_GUIDE for the given pelraLixCode,
 * raises that code's unread push counter through ChatManager, then saves the message. The shared
 * ChatManager.instance is created on demand before each use.
 */
package com.ai.social.utils

import android.app.Application
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.bean.HrtDirectGuideBean
import com.ai.social.chats.manager.ChatManager
import com.ai.social.room.message.PushedMsgEntry
import push.PushMessageCallback

class SocialModule : PushMessageCallback {
    override fun onPushMessage(msgId: String, pelraLixCode: String, content: String) {
        val curTime = System.currentTimeMillis()
        val guideEntity = HrtDirectGuideBean(content)
        // With no logged-in user id, the sender id is an empty string rather than null.
        val sendId = AppSession.getUserId() ?: ""
        var message = ChatParseMessage("HRT_GUIDE", curTime,
            pelraLixCode,
            sendId, curTime, guideEntity, 5,
            serverMessageId = msgId
        )
        if (ChatManager.instance == null) {
            ChatManager.instance = ChatManager()
        }
        // The first push for a code stores an entry with count 1; each later one adds 1 (for
        // example, newMsgNum 2 becomes 3), and the same entry is written back.
        ChatManager.instance?.getPushMsg(pelraLixCode) { pushedMsgEntry ->
            if (pushedMsgEntry == null) {
                val newEntry = PushedMsgEntry(pelraLixCode, 1)
                if (ChatManager.instance == null) {
                    ChatManager.instance = ChatManager()
                }
                ChatManager.instance?.updatePushMsg(newEntry)
            } else {
                pushedMsgEntry.newMsgNum += 1
                if (ChatManager.instance == null) {
                    ChatManager.instance = ChatManager()
                }
                ChatManager.instance?.updatePushMsg(pushedMsgEntry)
            }
        }

        val application: Application = AppSession.application
        if (ChatManager.instance == null) {
            ChatManager.instance = ChatManager()
        }
        ChatManager.instance?.savePushMessage(message)
    }

}
