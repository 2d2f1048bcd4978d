/*
 * Shows the unread badge with the pushed entry's new-message count when that count is at least 1,
 * and hides it otherwise.
 */
package com.ai.social.chats.adapter

import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.social.room.message.PushedMsgEntry

class ChatListNewMsgCount(private val holder: ChatListAdapter.ChatListViewHolder) : (PushedMsgEntry?) -> Unit {
    override fun invoke(obj: PushedMsgEntry?) {
        // A null entry counts as 0.
        if ((obj?.newMsgNum ?: 0) >= 1) {
            holder.binding.tvNewMsgCount.show()
            holder.binding.tvNewMsgCount.text = obj?.newMsgNum.toString()
        } else {
            holder.binding.tvNewMsgCount.hide()
        }
    }
}
