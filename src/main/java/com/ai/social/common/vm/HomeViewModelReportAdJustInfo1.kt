/*
 * Sends the adjust info string to the ad report endpoint.
 */
package com.ai.social.common.vm

import ai.spark.net.login.google.LoginUtils
import android.support.v4.media.b_2
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface

/**
 * 获取数据
 */
suspend fun reportAdJustInfo(adJustInfo: String?): APIResponse<String?> {
    // A null adJustInfo throws NullPointerException here, before any request is built; the string
    // goes under the key "json".
    val build = LoginUtils.buildRequestBody(b_2.b("json", adJustInfo!!), "userId")
    // The response data is a nullable string.
    return RequestServerApiInterface.Companion.getInstance().reportAd(build)
}
