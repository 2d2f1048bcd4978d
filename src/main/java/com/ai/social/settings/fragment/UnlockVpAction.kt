/*
 * As a no-argument callback, invoke refreshes user info through the shared view model, sets
 * lockState on the given bean to true in place, and then opens the conversation for vpCode from
 * the fragment's activity, which needs the fragment attached.
 */
package com.ai.social.settings.fragment

import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.social.manager.LaunchManager

// 解锁成功：刷新用户信息，标记已解锁并进入会话
internal class UnlockVpAction(
    private val data: PelraLixInfoListBean,
    private val fragment: RankListFragment,
    private val vpCode: String,
) : Function0<Unit> {

    override fun invoke() {
        ShareDataManager.userInfoViewModel.requestUserInfo()
        data.lockState = true
        LaunchManager.startConversation(activity = fragment.requireActivity(), pelraLixCode = vpCode, from = "MateRankPg")
    }
}
