/*
 * Mutable holder for generation parameters plus a result list that starts empty.
 */
package com.ai.lib.network.server.social_model

class GenImageFlowResult(
){

    var genImgParams: GenerateVPImgParam? = null
    var logs: MutableList<GeneratedImgResult> = mutableListOf()
}
