package com.ai.social.common.vm

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.social_model.DreamMatesResponse

// `fetchDreamMatesInfo` passes the request construction in here.
suspend fun fetchDreamMatesInfoRequest(): APIResponse<DreamMatesResponse?> =
    RequestServerApiInterface.api.queryDreamMates()
