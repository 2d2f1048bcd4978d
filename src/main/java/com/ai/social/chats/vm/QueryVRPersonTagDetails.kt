/*
 * Requests the tag details for one configCode, optionally narrowed by already chosen codes. The
 * builder from b_2.b carries configCode, and LoginUtils.buildRequestBody finishes the body with
 * the key name userId.
 */
package com.ai.social.chats.vm

import ai.spark.net.login.google.LoginUtils
import android.support.v4.media.b_2
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.social_model.CreateVRPersonTagDetailBean

/**
 * 查询分类后对应的数字人标签
 */
suspend fun CreateVPViewModel.queryVRPersonTagDetails(
    configCode: String,
    selectCode: MutableList<String>?
): APIResponse<MutableList<CreateVRPersonTagDetailBean>?> {
    val bodyBuilder = b_2.b("configCode", configCode)
    // A null selectCode leaves the key out entirely, while an empty list is still sent under
    // selectCode.
    selectCode?.apply {
        bodyBuilder.params["selectCode"] = this
    }
    return RequestServerApiInterface.api().queryPersonTagDetails(
        LoginUtils.buildRequestBody(bodyBuilder, "userId")
    )
}
