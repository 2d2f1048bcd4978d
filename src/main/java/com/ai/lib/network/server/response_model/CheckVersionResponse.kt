package com.ai.lib.network.server.response_model

/**
 * 检查版本结果
 * @param latestVersion true when the installed version is the newest one
 */
data class CheckVersionResponse(
    var latestVersion: Boolean = false
)
