/*
 * Requests figure images built from the model's imgConfig plus the current user id, and returns
 * the server's image list.
 */
package com.ai.social.chats.vm

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.http.ParseGsonBeanHelper
import com.ai.lib.network.server.social_model.VPImgBean
import com.ai.lib.utils.AppSession

/**
 * 生成形象图
 */
suspend fun createVPImageRequest(model: CreateVPViewModel): APIResponse<List<VPImgBean>> {
    val imgConfig = model.imgConfig
    val body = JsonRequestParams.Builder().apply {
        putString("userId", AppSession.getUserId())
        // Every field of the serialized config, after the cast to Map<String, Any>, is added as a
        // top-level body field next to userId.
        params.putAll(
            android.support.v4.media.c_2.d(ParseGsonBeanHelper.gson.toJson(imgConfig), Map::class.java) as Map<String, Any>
        )
    }.build().toRequestBody()
    return RequestServerApiInterface.api.generatePelraLixImg(body)
}
