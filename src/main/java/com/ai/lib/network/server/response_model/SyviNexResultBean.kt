/*
 * Holds a log id and a log state, which defaults to -1.
 */
package com.ai.lib.network.server.response_model

data class SyviNexResultBean(
    var logId: String = "",//id
    var logState: Int = -1//状态
)
