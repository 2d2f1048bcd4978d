package com.ai.social.common.vm

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.response_model.ConfigInfo

// `HomeViewModel.getConfigInfo` passes the request construction in here.
suspend fun getConfigInfoRequest(): APIResponse<ConfigInfo?> = RequestServerApiInterface.api.querySocialConfig()
