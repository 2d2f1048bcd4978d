/*
 * Holds one chat message's ids, times, display and state values, plus an untyped content payload.
 * Every constructor field except content has a default, so content is the only required argument.
 */
package com.ai.social.chats.bean

import com.ai.social.chats.steam.ChattingPrintState
import java.util.LinkedList

/**
 * 消息内容
 */
data class ChatParseMessage constructor(
    // 类型
    var msgType: String = "",
    // 消息id
    var messageId: Long = 0,
    // 对象id
    var targetId: String = "",
    // 发送人id
    var senderUserId: String = "",
    // 发送时间
    var sendTime: Long = 0,
    // 内容
    var content: Any,
    var msgDisplayType: Int = 1,
    var errorMsg: String = "",
    var textStatue: Int = 0,
    var msgState: Int = -1,
    var startIndex: Int = 0,
    var sameCount: Int = 0,//相同的数量
    val second: LinkedList<Char> = LinkedList(),
    val textOptions: ArrayList<String> = arrayListOf(),
    var showOptions: Boolean = false,
    var serverMessageId: String = "", //服务器给消息生成的消息id
) {
    //打字机效果
    var printerState: ChattingPrintState = ChattingPrintState.NONE
    /**
     * Declared in the class body rather than the constructor, so equals, hashCode, toString and
     * copy all ignore both printer fields.
     */
    var printerMessage: String = ""
}
