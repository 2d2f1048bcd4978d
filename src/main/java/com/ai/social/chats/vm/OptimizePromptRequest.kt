/*
 * Sends an image config to submitImageInterrogation and returns the response parsed as
 * GeneratePrompt. The bean's fields become the JSON body, with no userId added here, unlike the
 * regeneration request.
 */
package com.ai.social.chats.vm

import android.support.v4.media.c_2
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.http.ParseGsonBeanHelper
import com.ai.lib.network.server.social_model.GeneratePrompt
import com.ai.lib.network.server.social_model.GenerateVPImgParam

/**
 * 请求优化提示词
 */
suspend fun CreateVPViewModel.optimizePromptRequest(vpConfigBean: GenerateVPImgParam): APIResponse<GeneratePrompt> {
    val bodyBuilder = JsonRequestParams.Builder()
    // The bean's Gson JSON and Map::class.java go to c_2.d, and the result is cast to a
    // String-keyed map, so each top-level JSON field becomes one body parameter.
    val map = c_2.d(ParseGsonBeanHelper.gson.toJson(vpConfigBean), Map::class.java) as Map<String, Any>
    bodyBuilder.params.putAll(map)
    val requestParams = bodyBuilder.build()

    return RequestServerApiInterface.api()
        .submitImageInterrogation(requestParams.toRequestBody())
}
