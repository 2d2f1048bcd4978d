/*
 * Ranking response: the current user's own entry, which may be null, plus the full ranked list.
 */
package com.ai.lib.network.server.social_model

/** 榜单响应数据 */
class RankListResponse() {
    var rank: RankListItemBean? = null // 用户我的排名
    var rankType: String = ""
    var rankList: MutableList<RankListItemBean> = mutableListOf() // 榜单详细集合
}
