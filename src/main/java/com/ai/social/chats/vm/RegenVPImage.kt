/*
 * Asks generatePelraLixImg for a new image set using the view model's current imgConfig. The body
 * holds the session user id plus every top-level field of that config's Gson JSON.
 */
package com.ai.social.chats.vm

import android.support.v4.media.c_2
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.http.ParseGsonBeanHelper
import com.ai.lib.network.server.social_model.VPImgBean
import com.ai.lib.utils.AppSession

/**
 * 重新生成数字人图片
 */
suspend fun CreateVPViewModel.regenVPImage(): APIResponse<MutableList<VPImgBean>> {
    // The config is read once here, so the body reflects imgConfig at call time.
    val vpConfigBean = imgConfig
    val bodyBuilder = JsonRequestParams.Builder()
    bodyBuilder.putString("userId", AppSession.getUserId())
    val map = c_2.d(ParseGsonBeanHelper.gson.toJson(vpConfigBean), Map::class.java) as Map<String, Any>
    // putAll runs after putString, so a userId field in the config JSON would replace the session
    // value.
    bodyBuilder.params.putAll(map)
    val requestParams = bodyBuilder.build()
    return RequestServerApiInterface.api().generatePelraLixImg(requestParams.toRequestBody())
}
