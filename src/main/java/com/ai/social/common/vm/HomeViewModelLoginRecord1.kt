/*
 * Reports a daily login to the server.
 */
package com.ai.social.common.vm

import ai.spark.net.login.google.LoginUtils
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams

/**
 * 获取数据
 */
suspend fun loginRecord(): APIResponse<String?> {
    // The builder starts empty because this request sends no parameters of its own.
    val build = LoginUtils.buildRequestBody(JsonRequestParams.Builder(), "userId")
    // The response data is a nullable string.
    return RequestServerApiInterface.Companion.getInstance().reportDailyLogin(build)
}
