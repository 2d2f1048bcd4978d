package com.ai.social.chats.vm

import android.app.Application
import com.ai.social.chats.bean.ChatParseMessage
import app.viewmodel.LoadingViewModel

class MessageContentViewModel(application: Application) : LoadingViewModel(application) {

    /*
    Stream message 处理更新逻辑
     */
    fun appendToTextMessage(chatParseMessage: ChatParseMessage,
                            streamText: String,
                            updateUI: (ChatParseMessage) -> Unit){
        // Only TEXT messages with display type 1 get text appended. All other messages still go to
        // updateUI unchanged.
        if(chatParseMessage.msgType == "TEXT"
            && chatParseMessage.msgDisplayType == 1){
            // The message is changed in place. This throws if content is not a String.
            chatParseMessage.content = (chatParseMessage.content as String) + streamText
        }
        updateUI(chatParseMessage)
    }
}
