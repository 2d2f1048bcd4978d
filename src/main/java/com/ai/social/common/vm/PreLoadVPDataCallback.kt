/*
 * Once user info arrives, updates the home view model's business region code and then loads data
 * for that same code.
 */
package com.ai.social.common.vm

import com.ai.lib.network.server.response_model.UserInfo
import com.ai.social.manager.SocialViewModelManager

object PreLoadVPDataCallback:(UserInfo)->Unit{
    override fun invoke(userInfo: UserInfo) {
        SocialViewModelManager.homeViewModel.apply {
            updateBusinessRegionCode(userInfo.businessRegionCode)
            loadData(userInfo.businessRegionCode)
        }
    }
}
