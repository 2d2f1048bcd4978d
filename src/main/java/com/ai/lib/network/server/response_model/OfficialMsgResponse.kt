/*
 * Message list reply plus a flag for unread messages.
 */
package com.ai.lib.network.server.response_model

data class OfficialMsgResponse(
    /** 是否存在未读消息 */
    var haveNews: Boolean = false,

    /** 收到的消息列表 */
    var list: List<OfficialMsgBean> = arrayListOf()
)
