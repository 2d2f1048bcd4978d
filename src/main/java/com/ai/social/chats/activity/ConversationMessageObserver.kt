/*
 * Reacts to LiveData changes for ConversationActivity, taking its branch from the kind fixed at
 * construction. Kind 0 ends the loading state and, when a non-null list arrives, opens
 * ReportVPDialog with the activity's pelraLixCode in its arguments. Any other kind takes a
 * ChatParseMessage and redraws only the adapter row with the same messageId.
 */
package com.ai.social.chats.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.dialog.ReportVPDialog

/**
 * Activity 监听数据变化，做相应处理
 */
class ConversationMessageObserver(val activity: ConversationActivity, val kind: Int) :
    Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val list = value as List<String>?
                val i = ConversationActivity.defaultIndex
                // 加载状态结束
                activity.dismissLoading()
                // 展示举报弹窗
                list?.let {
                    val supportFragmentManager = activity.supportFragmentManager
                    val pelraLixCode = activity.pelraLixCode
                    val dialog = ReportVPDialog()
                    val bundle = Bundle()
                    // The code travels in the fragment's arguments Bundle, which Android keeps
                    // when it recreates the dialog.
                    bundle.putString("pelraLixCode", pelraLixCode)
                    dialog.arguments = bundle
                    dialog.show(supportFragmentManager, "ReportVPDialog")
                }

            }
            else -> {
                val message = value as ChatParseMessage
                val i = ConversationActivity.defaultIndex
                // 找到需要更新的对象位置
                val index = activity.conversationAdapter.items.indexOfFirst {
                    it.messageId == message.messageId
                }
                if (index >= 0 && index < activity.conversationAdapter.items.size) {
                    // 局部刷新
                    activity.conversationAdapter.notifyItemChanged(index)
                }
            }
        }
    }
}
