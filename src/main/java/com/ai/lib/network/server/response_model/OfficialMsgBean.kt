/*
 * Official message record; every field except linkUrl may be null, and each defaults to an empty
 * string.
 */
package com.ai.lib.network.server.response_model

data class OfficialMsgBean(
    /** 图片链接 */
    var bannerUrl: String? = "",

    /** 消息编号 */
    var code: String? = "",

    /** 内容 */
    var content: String? = "",

    /** 消息创建时间 */
    var createTime: String? = "",

    /** 最后阅读时间 */
    var lastReadTime: String? = "",

    /** 跳转链接 */
    var linkUrl: String = "",

    /** 标题 */
    var title: String? = ""
)
