/*
 * Holds guide message text plus two flags, both of which default to true.
 */
package com.ai.social.chats.bean

data class HrtDirectGuideBean(
    //消息内容
    var msgContent: String = "",
    //用户是否女性
    var isGirl: Boolean = true,
    //是否显示行动按钮
    var displayActionBtn: Boolean = true
)
