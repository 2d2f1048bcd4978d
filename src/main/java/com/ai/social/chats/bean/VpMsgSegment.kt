/*
 * Groups message cells under one segment id and flags segment completion.
 */
package com.ai.social.chats.bean

data class VpMsgSegment(
    val segmentId: String, // 文段id
    val msgCellList: ArrayDeque<VpMsgCell>, // 单据列表
) {
    var finished: Boolean = false // 该段是否完成
}
