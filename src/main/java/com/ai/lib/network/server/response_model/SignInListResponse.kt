/*
 * One day's entry in a sign-in list: its coins, day number and task state.
 */
package com.ai.lib.network.server.response_model

data class SignInListResponse(
    var coinNum: Int = 0,
    var day: Int = 0,// 天数
    var state: Int = 0// 任务状态
)
