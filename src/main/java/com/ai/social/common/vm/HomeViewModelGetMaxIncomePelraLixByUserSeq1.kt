/*
 * Builds a request carrying the user sequence and sends it to the max-income query, returning the
 * server's response.
 */
package com.ai.social.common.vm

import ai.spark.net.login.google.LoginUtils
import android.support.v4.media.b_2
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.response_model.PelraLixInfoListBean

/**
 * 获取数据
 */
suspend fun getMaxIncomePelraLixByUserSeq(userSeq: String): APIResponse<PelraLixInfoListBean?> {
    // The user sequence goes under the key "userSeq", with "userId" as the second argument.
    val build = LoginUtils.buildRequestBody(b_2.b("userSeq", userSeq), "userId")
    // The response data is nullable, so callers must check it.
    return RequestServerApiInterface.Companion.getInstance().queryMaxIncomeByUserId(build)
}
