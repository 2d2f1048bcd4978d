/*
 * Queries the Create price as an integer. The body comes from an empty builder passed to
 * LoginUtils.buildRequestBody with the key name userId.
 */
package com.ai.social.chats.vm

import ai.spark.net.login.google.LoginUtils
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams

/**
 * 查询Create的价格
 */
suspend fun CreateVPViewModel.requestCreatePrice(): APIResponse<Int> {
    return RequestServerApiInterface.api()
        .queryCreatePrice(LoginUtils.buildRequestBody(JsonRequestParams.Builder(), "userId"))
}
