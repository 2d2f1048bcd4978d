package com.ai.lib.network.server.social_model

import java.io.Serializable

/**
 * StreamData declares no members, so the three codes are this class's own; actionEnable defaults
 * to true when omitted.
 */
data class ChattingRequest(
    val message: String?,
    val messages: String?,
    val sessionCode: String?,
    val connectionCode: String?,
    val pelraLixCode: String?,
    val userId: String?,
    val scene: String?,
    var actionEnable: Boolean = true,
    var pelraLixName: String? = "",
    var sceneSub: String = "",
    var paramMap: Map<*, *>? = null,
) : StreamData(), Serializable {
    private val serialVersionUID: Long = 1L
}
