/*
 * Handles a subscription result from the shared view model. It ignores null results and results
 * from other sources, and opens chat with the fixed code only when the result is success.
 */
package com.ai.social.manager

import com.ai.lib.manager.ShareDataManager

class GoChatCodeResultHandler(
    private val goChatHelper: GoChatHelper,
    private val dhCode: String
) : (Pair<String, String>?) -> Unit {

    override fun invoke(result: Pair<String, String>?) {
        if (result == null) return
        if (result.first != goChatHelper.fromSource) return
        if (result.second == "subscribe_vip_SUCC") {
            goChatHelper.goChat(dhCode)
        }
        // The shared result is reset for any result from this source, whether or not it was a
        // success.
        ShareDataManager.userInfoViewModel.subscribeResult.value = null
    }

}
