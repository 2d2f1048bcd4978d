/*
 * Handles a subscription result the same way as the code-based handler, but reads the chat code
 * from the bean only when a successful result arrives.
 */
package com.ai.social.manager

import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.response_model.PelraLixInfoListBean

class GoChatDataResultHandler(
    private val goChatHelper: GoChatHelper,
    private val data: PelraLixInfoListBean
) : (Pair<String, String>?) -> Unit {

    override fun invoke(result: Pair<String, String>?) {
        if (result == null) return
        if (result.first != goChatHelper.fromSource) return
        if (result.second == "subscribe_vip_SUCC") {
            goChatHelper.goChat(data.code)
        }
        // The shared result is reset for any matching result, including failures.
        ShareDataManager.userInfoViewModel.subscribeResult.value = null
    }
}
