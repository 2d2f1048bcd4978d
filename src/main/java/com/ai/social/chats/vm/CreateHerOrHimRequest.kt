/*
 * Sends a realtime image-generation request built from the given parameter object, returning the
 * generated image result.
 */
package com.ai.social.chats.vm

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.http.ParseGsonBeanHelper
import com.ai.lib.network.server.social_model.GenerateVPImgParam
import com.ai.lib.network.server.social_model.GeneratedImgResult

suspend fun createHerOrHimRequest(vpConfigBean: GenerateVPImgParam): APIResponse<GeneratedImgResult> {
    val body = JsonRequestParams.Builder().apply {
        // The object is serialized with the shared Gson, the result of c_2.d is cast to
        // Map<String, Any>, and every entry becomes a top-level body field.
        params.putAll(
            android.support.v4.media.c_2.d(ParseGsonBeanHelper.gson.toJson(vpConfigBean), Map::class.java) as Map<String, Any>
        )
    }.build().toRequestBody()
    return RequestServerApiInterface.api.generatePelraLixImgRealtime(body)
}
