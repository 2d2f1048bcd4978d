package com.ai.social.chats.bean

/**
 * Each cell repeats its segmentId so it can be matched back to its owning segment.
 */
data class VpMsgCell(
    val segmentId: String, // 文段id
    val cellId: String, // 单据id
    val txtContent: String, // 文案
    val voicePath: String, // 声音的本地缓存路径
)
