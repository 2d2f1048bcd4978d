package com.ai.social.settings

import android.os.Bundle
import android.view.View
import com.ai.lib.utils.AppSession
import com.ai.social.h5.event.EventWebPageActivity
import com.ai.social.manager.LaunchManager
import com.ai.social.settings.bean.SettingFunBean
import com.ai.social.settings.dialog.SocialMediaShareDialog
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Row clicks of the Mine tab's function list. The row type is a LaunchManager page name, except
 * "InvitationReward" (the configured entrance URL in a web page) and "SocialMedia" (the share
 * dialog with the row's media list).
 */
class SettingsActionCallback(private val fragment: SettingFragment) :
    BaseQuickAdapter.OnItemClickListener<SettingFunBean> {

    override fun onClick(adapter: BaseQuickAdapter<SettingFunBean, *>, view: View, position: Int) {
        val item = adapter.getItem(position) ?: return
        val activity = fragment.requireActivity()
        when (item.type) {
            "InvitationReward" -> {
                EventWebPageActivity.startActivity(activity, AppSession.getConfigInfo().invitationEntranceUrl)
            }

            "SocialMedia" -> {
                val dialog = SocialMediaShareDialog()
                dialog.arguments = Bundle().apply {
                    putParcelableArrayList("TAG_MediaConfigList", ArrayList(item.mediaConfigList))
                }
                dialog.show(fragment.childFragmentManager, "SocialMediaShareDialog")
            }

            else -> LaunchManager.openPage(activity, item.type, "")
        }
    }
}
