package com.ai.social.common.vm

import analytics.EventTracker
import com.ai.lib.network.server.response_model.ReceiveTaskRewardResp

/**
 * Success callback of `HomeViewModel.dailySignIn`: tracks the check-in and publishes the rewarded coins.
 */
internal class DailySignInResultHandler(private val viewModel: HomeViewModel) : (ReceiveTaskRewardResp) -> Unit {
    override operator fun invoke(it: ReceiveTaskRewardResp) {
        EventTracker.track("UserDailyCheck")
        // Sets LiveData value directly, so this must run on the main thread.
        viewModel.signedCoins.value = it.rewardCoins
    }
}
