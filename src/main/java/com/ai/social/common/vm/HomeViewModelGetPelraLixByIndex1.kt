package com.ai.social.common.vm

import ai.spark.net.login.google.LoginUtils
import android.support.v4.media.b_2
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.response_model.PelraLixInfoListBean

/**
 * 获取数据
 */
suspend fun getPelraLixByIndex(pelraLixIndex: String): APIResponse<PelraLixInfoListBean> {
    // The index goes out under the key "pelraLixIndex"; "userId" is passed as
    // buildRequestBody's second argument.
    val build = LoginUtils.buildRequestBody(b_2.b("pelraLixIndex", pelraLixIndex), "userId")
    return RequestServerApiInterface.Companion.getInstance().queryPelraLixByIndex(build)
}
