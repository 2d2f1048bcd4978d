package com.ai.lib.network.server.response_model

/**
 * 聊天页顶部的功能/游戏入口
 * backgroudUrl is spelled as the server sends it.
 */
data class ChatViewGameBean(
    var name: String = "",//入口名称
    var backgroudUrl: String = "",//入口背景图
    var linkUrl: String = ""//H5 入口的跳转地址
)
