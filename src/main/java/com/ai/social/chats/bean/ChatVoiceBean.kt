/*
 * Holds a remote URL, a local path, an integer duration and message text.
 */
package com.ai.social.chats.bean

data class ChatVoiceBean(
    var remoteUrl: String = "",
    var localPath: String = "",
    var duration: Int = 0,
    var msg: String = ""
)
