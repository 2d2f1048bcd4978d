package com.ai.lib.network.server.social_model

/** 排行榜入参数据模型 */
data class RankListConfig(
    /** 基于此字段排序 */
    var field: String,
    /** 排行榜ID */
    var group: Int = 0,
    /** 排行榜标题 */
    var name: String,
    var sort: Int,
    var state: Int
)
