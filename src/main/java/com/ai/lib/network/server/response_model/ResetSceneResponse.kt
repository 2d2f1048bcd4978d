/*
 * Result of a scene reset, with a score count defaulting to 25.
 */
package com.ai.lib.network.server.response_model

data class ResetSceneResponse(
    /**
     * reset status
     */
    val resetState: Boolean = false,
    val scoreCurrenNum: Int = 25
)
