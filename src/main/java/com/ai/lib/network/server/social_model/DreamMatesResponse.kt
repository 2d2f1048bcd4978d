/*
 * Holds one server event entry; every field has a default, so it can be built without arguments.
 */
package com.ai.lib.network.server.social_model

data class DreamMatesResponse(
    val name: String = "",
    val code: String = "",
    val type: Int = -1,
    val iconUrl: String = "",
    val jumpUrl: String = "",
    val startTime: Long = 0,
    val endTime: Long = 0,
)
