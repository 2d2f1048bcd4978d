/*
 * Dispatches LiveData values to one of several screens, chosen by the type given at construction.
 * The untyped params object is cast to the screen that type expects, and value to the data that
 * stream carries, so a mismatched pair throws ClassCastException at the first cast. Type 0
 * replaces the conversation message list, 1 turns play-game chat error codes into toasts, 2 and 3
 * drive the two VIP pages, 4 fills the official message list, 5 loads hobbies with the user's
 * saved picks marked, and any other type sets the settings reward dot. A null value throws in
 * types 0 and 2, while the other types handle it without error.
 */
package com.ai.social.chats.activity

import android.content.Context
import androidx.lifecycle.Observer
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.network.server.response_model.OfficialMsgBean
import com.ai.lib.network.server.response_model.OfficialMsgResponse
import com.ai.lib.network.server.response_model.PersonHobbyBean
import com.ai.lib.network.server.response_model.UserInfo
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DateUtils
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.lib.view.EmptyErrorView
import com.ai.social.chats.bean.ChatParseMessage
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ai.social.chats.steam.ChattingMsgCode
import com.ai.social.game.PlayGameActivity
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.recharge.vip.VipPageFragmentNew
import com.ai.social.recharge.vip.VipPageFragmentOld
import com.ai.social.settings.OfficialMessageActivity
import com.ai.social.settings.PersonalInfoActivity
import com.ai.social.settings.SettingFragment
import com.ai.social.settings.bean.MissionCenterTabBean
import app.resource2.StringResources

/**
 * 监听数据更改返回的聚合类
 */
class DispatchingObserver(
    private val params: Any,
    private val type: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val activity = params as ConversationActivity
                // The list is cleared and refilled in place, so the adapter always receives the
                // same messageList object with the new contents. The view then jumps to the
                // bottom.
                val data = value as MutableList<ChatParseMessage>
                activity.messageList.clear()
                activity.messageList.addAll(data)
                activity.conversationAdapter.submitList(activity.messageList)
                activity.bodyView.scrollToBottom()
            }

            1 -> {
                val activity = params as PlayGameActivity
                // The code is nullable. A null or unlisted code matches no check and shows
                // nothing, and each matching code shows one icon toast with its own message.
                val code = value as Int?
                if (code == ChattingMsgCode.CHAT_REACH_DAY_MINORITY.code) {
                    ToastUtils.showIconToast(AppSession.application.getString(StringResources.your_message_involve_minority_subject))
                } else if (code == ChattingMsgCode.CHAT_REACH_DAY_CARDIAC_RATING.code) {
                    ToastUtils.showIconToast(AppSession.application.getString(StringResources.heart_level_detection_mismatching))
                } else if (code == ChattingMsgCode.CHAT_REACH_DAY_LIMIT.code) {
                    ToastUtils.showIconToast(AppSession.application.getString(StringResources.no_free_times_today))
                } else when (code) {
                    ChattingMsgCode.CHAT_REACH_DAY_LIMIT.code -> {
                        val builder = CommonDialog.Builder(activity)
                        builder.message = activity.getString(StringResources.no_free_times_today)
                        builder.rightButtonText = activity.getString(StringResources.ok)
                        builder.rightClickListener = ChatDismissListener.PLAY_GAME_DISMISS
                        builder.create().show()
                    }
                }
            }

            2 -> {
                // True fetches the subscription product ids and queries them, passing an empty
                // list when the ids are null. False switches the page to UI state 1.
                val data = value as Boolean
                val activity = params as VipPageFragmentNew
                if (data) {
                    val productIdList = activity.viewModel.getSubscriptionProductIds()
                    activity.viewModel.queryGpProductList(productIdList ?: emptyList())
                } else {
                    activity.updateUiState(1)
                }
            }

            3 -> {
                val activity = params as VipPageFragmentOld
                // A null user skips every view update and only requests the subscription product
                // list with true.
                val userInfo = value as UserInfo?
                if (userInfo != null) {
                    activity.userInfo = userInfo
                    activity.binding.tvBtnMoney.text = userInfo.vipObtainCoins.toString()
                    // Collect is made unclickable and dimmed to 0.4 alpha unless vipState is 1.
                    // For a VIP, vipObtainCoinsState 1 shows "done" unselected, and any other
                    // state shows "collect" selected. For example, vipState 1 with state 0 gives a
                    // selected collect button.
                    if (userInfo.vipState != 1) {
                        activity.binding.tvCollect.isClickable = false
                        activity.binding.tvCollect.alpha = 0.4f
                        activity.binding.tvCollect.text =
                            activity.getString(StringResources.collect)
                    } else {
                        if (userInfo.vipObtainCoinsState == 1) {
                            activity.binding.tvCollect.isSelected = false
                            activity.binding.tvCollect.text =
                                activity.getString(StringResources.done)
                        } else {
                            activity.binding.tvCollect.isSelected = true
                            activity.binding.tvCollect.text =
                                activity.getString(StringResources.collect)
                        }
                    }

                    // VIP users load the privilege list. Everyone else requests the subscription
                    // product list with a flag equal to firstShow.
                    if (userInfo.vipState == 1) {
                        activity.viewModel.getPrivilegeList()
                    } else {
                        if (activity.firstShow) {
                            activity.firstShow = true
                            activity.viewModel.requestSubscriptionProductList(true)
                        } else {
                            activity.viewModel.requestSubscriptionProductList(false)
                        }
                    }
                } else {
                    activity.viewModel.requestSubscriptionProductList(true)
                }
            }

            4 -> {
                val activity = params as OfficialMessageActivity
                val data = value as List<OfficialMsgBean>?
                (activity.binding.emptyView as SmartRefreshLayout).finishRefresh()
                if (data != null) {
                    // Any non-null list, even an empty one, stores the DateUtils.formatDate()
                    // result under OfficialMessageTag in social_sp.
                    val currentTag = DateUtils.formatDate()
                    AppSession.application
                        .getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                        .edit()
                        .putString("OfficialMessageTag", currentTag)
                        .apply()
                    activity.messages.clear()
                    val getViewModel = SocialViewModelManager.officialMessageViewModel
                    val response: OfficialMsgResponse? = getViewModel.officialMsgLiveData().value
                    // Clears haveNews on the object the official message LiveData currently holds.
                    // No new value is set, so this line alone does not notify that LiveData's
                    // observers.
                    response?.haveNews = false
                    activity.messages.addAll(data)
                    // A non-empty list shows the recycler and hides the empty view. An empty list
                    // does the reverse and sets the no-item tip.
                    if (activity.messages.size > 0) {
                        activity.binding.recyclerView.show()
                        (activity.binding.containerLayout as EmptyErrorView).hide()
                        activity.messageAdapter.submitList(activity.messages)
                        activity.messageAdapter.notifyDataSetChanged()
                    } else {
                        (activity.binding.containerLayout as EmptyErrorView).show()
                        activity.binding.recyclerView.hide()
                        EmptyErrorView.updateView(activity.binding.containerLayout as EmptyErrorView,
                            tip = activity.getString(app.resources.StringResources.no_item_available)
                        )
                    }
                }
            }

            5 -> {
                val activity = params as PersonalInfoActivity
                val data = value as MutableList<PersonHobbyBean>?
                if (data != null) {
                    activity.hobbyList.clear()
                    activity.hobbyList.addAll(data)
                    if (activity.hobbyList.size > 0) {
                        // Saved picks arrive as one comma-separated code string. For example,
                        // relationHobbyCode "2,5" marks every hobby whose code prints as "2" or
                        // "5", adding its index to selectedHobbyIndexes and setting isSelect. An
                        // empty string marks nothing.
                        val code = AppSession.getUserInfo().relationHobbyCode
                        if (code.isNotEmpty()) {
                            val codes = code.split(",")
                            activity.hobbyList.forEachIndexed { index, personHobbyBean ->
                                if (codes.contains(personHobbyBean!!.code.toString())) {
                                    activity.selectedHobbyIndexes.add(index)
                                    personHobbyBean.isSelect = true
                                }
                            }
                        }
                        activity.hobbyAdapter?.submitList(activity.hobbyList)
                        activity.hobbyAdapter?.notifyDataSetChanged()
                    } else {
                        // Null or empty hobby data hides both the hobby title and its list.
                        activity.binding.tvHobbyTitle.hide()
                        activity.binding.recyclerHobby.hide()
                    }
                } else {
                    activity.binding.tvHobbyTitle.hide()
                    activity.binding.recyclerHobby.hide()
                }
            }

            else -> {
                val activity = params as SettingFragment
                val data = value as List<MissionCenterTabBean>?
                if (data != null) {
                    // The dot on the first settings item shows when any tab has canReceiveReward 1
                    // and clears otherwise, so funItems needs at least one item. Null data leaves
                    // the dot unchanged.
                    val giftBean = data.firstOrNull { it.canReceiveReward == 1 }
                    activity.funItems[0].isShowDot = giftBean != null
                    activity.settingAdapter?.notifyItemChanged(0)
                }
            }
        }
    }
}
