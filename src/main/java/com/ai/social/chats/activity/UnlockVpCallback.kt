/*
 * After a successful unlock, requests fresh user info, sets the bean's lockState to true so its
 * row opens chat directly, and starts a conversation with vpCode.
 */
package com.ai.social.chats.activity

import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.social.manager.LaunchManager

class UnlockVpCallback(private val data: PelraLixInfoListBean, private val activity: RoleListActivity, private val vpCode: String) : () -> Unit {
    override fun invoke() {
        ShareDataManager.userInfoViewModel.requestUserInfo()
        data.lockState = true
        LaunchManager.startConversation(activity, vpCode, "RoleList")
    }
}
