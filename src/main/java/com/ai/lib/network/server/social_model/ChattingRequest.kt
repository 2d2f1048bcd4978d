package com.ai.lib.network.server.social_model

import java.io.Serializable

/**
 * The three overridden codes come from StreamData; actionEnable defaults to true when omitted.
 */
data class ChattingRequest(
    val message: String?,
    val messages: String?,
    override val sessionCode: String?,
    override val connectionCode: String?,
    override val pelraLixCode: String?,
    val userId: String?,
    val scene: String?,
    var actionEnable: Boolean = true,
    var pelraLixName: String? = "",
    var sceneSub: String = "",
    var paramMap: Map<*, *>? = null,
) : StreamData(), Serializable {
    private val serialVersionUID: Long = 1L
}
