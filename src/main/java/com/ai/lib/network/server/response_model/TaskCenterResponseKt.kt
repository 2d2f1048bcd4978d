/*
 * Extension checks on TaskItemBean: autoReportProgress equal to 1 marks a share task, and a state
 * of 0 as well marks one still in its initial state.
 */
@file:JvmName("TaskCenterResponseKt")

package com.ai.lib.network.server.response_model

//任务是否是分享类型
fun TaskItemBean.isSocialShareTask(): Boolean {
    return autoReportProgress == 1
}

// 任务是分享类型时，且状态是初始的，
fun TaskItemBean.isSocialShareTaskStatusInit(): Boolean {
    return state == 0 && autoReportProgress == 1
}
