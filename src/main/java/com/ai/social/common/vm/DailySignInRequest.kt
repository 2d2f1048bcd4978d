package com.ai.social.common.vm

import ai.spark.net.login.google.LoginUtils
import android.support.v4.media.b_2
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.response_model.ReceiveTaskRewardResp

// `HomeViewModel.dailySignIn` passes the request construction in here.
suspend fun dailySignInRequest(): APIResponse<ReceiveTaskRewardResp?> =
    RequestServerApiInterface.api.receiveTaskReward(
        LoginUtils.buildRequestBody(
            b_2.b("taskCode", "SIGN_IN"),
            "userId"
        )
    )
