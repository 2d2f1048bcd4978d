/*
 * Routes LiveData values that switch a screen's state, chosen by the type given at construction,
 * after casting params and value to what that type expects. Type 0 applies a chat background
 * published by ConversationObserver. Type 1 refreshes created role info, and type 2 flips the chat
 * expression mode and saves it. Type 3 replaces the play-game message list, and any other type
 * refreshes the old VIP page's product list.
 */
package com.ai.social.chats.activity

import android.content.Context
import androidx.lifecycle.Observer
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.view.ChatPageTitleView
import com.ai.social.chats.vm.RoleListViewModel
import com.ai.social.game.PlayGameActivity
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.photowall.bean.ShowPicBean
import com.ai.social.recharge.vip.VipPageFragmentOld
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import imagetransforms.ImageTransforms
import imageoptions.ImageOptions
import app.resource2.StringResources

/**
 * 监听更改调整的聚合类
 */
class SwitchObserver(private val params: Any, private val type: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val activity = params as ConversationActivity
                // Only a non-null bean with showType "0" is applied. After it is stored,
                // chatBackData is reset to null, and a later null value is skipped by this same
                // check.
                val data = value as ShowPicBean?
                if (data != null && data.showType == "0") {
                    // 监听图片背景的变化
                    Glide.with(activity)
                        .load(data.imgUrl)
                        .apply(ImageOptions.of(ImageTransforms.DEFAULT))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(activity.binding.backgroundImage)
                    activity.showPicData = data
                    SocialViewModelManager.phoneWallShareViewModel.chatBackData.value = null
                }
            }

            1 -> {
                val activity = params as RoleListActivity
                val bean = value as Boolean
                if (bean) {
                    // Only a true value triggers the refresh. mViewModel must be a
                    // RoleListViewModel, or the cast throws.
                    val viewModel: RoleListViewModel = activity.mViewModel as RoleListViewModel
                    viewModel.getCreatedVPInfo()
                }
            }

            2 -> {
                val x = value as Boolean
                val titleView = params as ChatPageTitleView
                // True shows the normal label with the switch selected, and false shows the simple
                // label unselected. Either way, the choice is saved as chatExpressionSwitch in
                // social_sp.
                if (x) {
                    titleView.binding.expressionLabel.text =
                        titleView.activity.getString(StringResources.normal)
                    titleView.binding.ivSwitchChat.isSelected = true
                } else {
                    titleView.binding.expressionLabel.text =
                        titleView.activity.getString(StringResources.simple)
                    titleView.binding.ivSwitchChat.isSelected = false
                }
                AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit()
                    .putBoolean("chatExpressionSwitch", x).apply()
            }
            3 -> {
                val activity = params as PlayGameActivity
                val data = value as MutableList<ChatParseMessage>
                // The list is refilled in place, so the adapter receives the same messages object.
                // When chatAdapter is null nothing is submitted, but the scroll still runs.
                activity.messages.clear()
                activity.messages.addAll(data)
                activity.chatAdapter?.submitList(activity.messages)
                activity.scrollToBottom()
            }

            else -> {
                val activity = params as VipPageFragmentOld
                val data = value as Boolean
                // False is ignored, and true reloads the subscription product list with the flag
                // false.
                if (data) {
                    // 刷新订阅商品列表
                    activity.viewModel.requestSubscriptionProductList(false)
                }
            }
        }
    }
}
