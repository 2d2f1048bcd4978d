/*
 * Fetches the digital-person creation config list with no request parameters and returns the raw
 * response.
 */
package com.ai.social.chats.vm

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.social_model.VPConfigBean

/**
 * 获取数字人配置
 */
suspend fun getBasicInfoConfigRequest(): APIResponse<List<VPConfigBean>> {
    return RequestServerApiInterface.api.queryCreateConfig()
}
