package com.ai.social.chats

import android.view.View
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.social.manager.LaunchManager
import com.chad.library.adapter.base.BaseQuickAdapter

/** A tap on one of my partners in the chats tab's strip opens the chat with that partner. */
class RoleItemClickListener(val fragment: ChatFragment) :
    BaseQuickAdapter.OnItemClickListener<PelraLixInfoListBean> {
    override fun onClick(adapter: BaseQuickAdapter<PelraLixInfoListBean, *>, view: View, position: Int) {
        val bean = adapter.getItem(position) ?: return
        LaunchManager.checkLaunchConversation(fragment.requireActivity(), bean, "ChatRole")
    }
}
