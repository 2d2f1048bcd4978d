package com.ai.social.common.vm

import ai.spark.net.login.google.LoginUtils
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.social_model.TrialCardBean

// `HomeViewModel.fetchTrialInfo` passes the request construction in here.
suspend fun fetchTrialInfoRequest(): APIResponse<TrialCardBean?> =
    RequestServerApiInterface.api.generateExperienceCard(
        LoginUtils.buildRequestBody(JsonRequestParams.Builder(), "userId")
    )
