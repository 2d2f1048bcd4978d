/*
 * Asks the server whether the current user may create a new figure.
 */
package com.ai.social.chats.vm

import ai.spark.net.login.google.LoginUtils
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams

/**
 * 获取是否可以创建形象
 */
suspend fun checkCanCreateRequest(): APIResponse<String?> {
    // The body comes from LoginUtils, given a fresh builder and the key userId.
    val userId = LoginUtils.buildRequestBody(JsonRequestParams.Builder(), "userId")
    return RequestServerApiInterface.api.checkPelraLixCreation(userId)
}
