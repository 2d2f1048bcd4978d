/*
 * Response holding the message text and audio returned after leaving the heart chat.
 */
package com.ai.lib.network.server.social_model

data class HeartChatExitResponse(
    var dreamEndMsg: String, //:退出心联后的消息内容
    var dreamEndMsgAudio: String //:退出心联后的消息语音内容
)
