/*
 * Fetches the person tag classification list, which may be null, as APIResponse. The body comes
 * from an empty builder passed to LoginUtils.buildRequestBody with the key name userId.
 */
package com.ai.social.chats.vm

import ai.spark.net.login.google.LoginUtils
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.social_model.CreateVRPersonTagBean

/**
 * 查询分类配置
 */
suspend fun CreateVPViewModel.queryClassifyConfig():APIResponse<List<CreateVRPersonTagBean>?>{
    return RequestServerApiInterface.api().queryPersonTagClassify(
        LoginUtils.buildRequestBody(JsonRequestParams.Builder(), "userId")
    )
}
