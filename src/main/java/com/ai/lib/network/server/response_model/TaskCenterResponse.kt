/*
 * Task-center data for one tab: its task groups, sort value, tab name and type, and a reward flag.
 */
package com.ai.lib.network.server.response_model

class TaskCenterResponse(
    var canReceiveReward: Int = 0,
    var groups: MutableList<TaskCenterBean> = mutableListOf(),
    var sort: Int = 0,
    var tab: String? = "",
    var tabType: Int = 0,
)
