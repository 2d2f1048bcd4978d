package com.ai.social.chats.bean

/**
 * 构建消息对象
 *
 * @param message   消息内容
 * @param errorCode 错误码(默认为0)
 */
data class MessageInfo(val message: String, val errorCode: Int? = 0) {

    /** 消息创建时间 */
    val messageTime: Long = System.currentTimeMillis()

}
