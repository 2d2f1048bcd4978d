/*
 * One task's name, code, sort position, finish flag and heart count; every parameter has a
 * default, allowing no-argument construction.
 */
package com.ai.lib.network.server.response_model

data class HeartBeatTaskResponse(
    var code: String? = "",
    var heartIncreaseNum: Int = 0,
    var isFinish: Boolean = false,
    var sort: Int = 0,
    var taskDescription: String? = "",
    var taskName: String? = ""
)
