/*
 * Updates the pushed-message count for vpCode and hands the entry to the shared ChatManager,
 * creating that singleton on first use.
 */
package com.ai.social.common.vm

import androidx.fragment.app.FragmentActivity
import com.ai.social.chats.manager.ChatManager
import com.ai.social.room.message.PushedMsgEntry

class PushMsgNumUpdate(val vpCode:String,val sceneType:Int,val activity: FragmentActivity): (PushedMsgEntry?) -> Unit {
    override fun invoke(p1: PushedMsgEntry?) {
        if (p1 == null){
            // With no existing entry, a new one starts at 2 when sceneType is 2, else at 1.
            val newP = PushedMsgEntry(vpCode, if (sceneType == 2) 2 else 1)

            (ChatManager.instance ?: ChatManager().also { ChatManager.instance = it }).updatePushMsg(activity,newP)

        } else {
            p1?.let {
                // Scene type 2 adds two messages and any other adds one, so a count of 3 becomes 5
                // or 4.
                it.newMsgNum = if (sceneType == 2) it.newMsgNum + 2 else it.newMsgNum+1
                (ChatManager.instance ?: ChatManager().also { ChatManager.instance = it }).updatePushMsg(activity,p1)

            }

        }

    }
}
