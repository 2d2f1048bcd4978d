/*
 * Fetches a nullable string list from queryRealtimeGenImgProgressTips, sending no request
 * parameters.
 */
package com.ai.social.chats.vm

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface

/**
 * 查询实时提示
 */
suspend fun CreateVPViewModel.queryRealtimeTips(): APIResponse<List<String>?> {
    return RequestServerApiInterface.api().queryRealtimeGenImgProgressTips()
}
