package com.ai.social.settings

import com.ai.social.manager.SocialViewModelManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Pull-to-refresh listeners of the settings screens. OFFICIAL_MESSAGE requests the official
 * messages again; the observer of their list finishes the refresh.
 */
enum class SettingsRefreshListener : OnRefreshListener {
    OFFICIAL_MESSAGE {
        override fun onRefresh(refreshLayout: RefreshLayout) {
            SocialViewModelManager.officialMessageViewModel.getOfficialMessage()
        }
    }
}
