/*
 * Ends a hello stream the same way as a chat one: onEnd gets the code and error first, and for
 * SUCCESS or CHAT_REACH_DAY_CARDIAC_RATING a non-empty printMessage is stored in history.
 */
package com.ai.social.chats.vm

import androidx.fragment.app.FragmentActivity

import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.manager.ChatManager
import com.ai.social.chats.steam.ChattingMsgCode

internal class StreamHelloRequestEnd(
    private val onEnd: (Int, String?) -> Unit,
    private val printMessage: ChatParseMessage,
    private val context: FragmentActivity,
) : (Int, String?) -> Unit {
    override fun invoke(code: Int, error: String?) {
        onEnd.invoke(code, error)
        //store local cache
        if (code == ChattingMsgCode.SUCCESS.code || code == ChattingMsgCode.CHAT_REACH_DAY_CARDIAC_RATING.code) {
            val length = (printMessage.content as String).length
            if (length > 0) {
                // The shared ChatManager is created on first use, so saveHistory always has an
                // instance to call.
                if (ChatManager.instance==null){
                    ChatManager.instance= ChatManager()
                }
                ChatManager.instance?.saveHistory(context, printMessage)
            }
        }
    }

}
