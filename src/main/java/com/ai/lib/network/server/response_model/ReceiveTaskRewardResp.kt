/*
 * Response carrying how many coins a task reward granted.
 */
package com.ai.lib.network.server.response_model

data class ReceiveTaskRewardResp(
    var rewardCoins: Int = 0
)
