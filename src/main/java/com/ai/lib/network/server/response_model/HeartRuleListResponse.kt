package com.ai.lib.network.server.response_model

/**
 *
 * 使用攻略的数据
 */
class HeartRuleListResponse(

    /** 背景图片链接 */
    var backgroundUrl: String? = "",

    /** 规则码 */
    var code: String? = "",

    /** 创建时间 */
    var createTime: String? = "",

    /** 规则功效说明 */
    var description: String? = "",

    /** 排序 */
    var sort: Int = 0,

    /** 封面链接 */
    var thumbnailUrl: String? = "",

    /** 最后更新时间 */
    var updateTime: String? = ""
)
