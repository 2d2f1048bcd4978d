/*
 * Routes LiveData updates to one of four screens: kind 0 fills ChatFragment's role list from a
 * PelraLixInfoResponse, 1 sends and animates a gift in ConversationActivity, 2 appends a parsed
 * chat message in PlayGameActivity, and any other kind reports product loading on
 * VipPageFragmentOld. Each branch casts target and the value to the types its kind expects, so a
 * mismatched pair throws ClassCastException.
 */
package com.ai.social.chats

import androidx.lifecycle.Observer
import com.ai.lib.network.server.response_model.PelraLixInfoResponse
import com.ai.lib.network.server.response_model.GiftBean
import com.ai.lib.utils.hide
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.game.PlayGameActivity
import com.ai.social.gift.manager.GiftLottieManager
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.recharge.vip.VipPageFragmentOld
import com.example.loglib.AILog

/** Observer shared by several screens; [kind] tells which screen [target] is. */
class ChatDataObserver(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as ChatFragment
                val dataModel = value as PelraLixInfoResponse?
                fragment.binding.loadingContent.hide()
                if (dataModel != null) {
                    if (dataModel.list.isNullOrEmpty()) {
                        fragment.setRoleListVisible(0)
                    } else {
                        // The list is replaced, not appended to, and the adapter gets the same
                        // digitalHumans instance each time; notifyDataSetChanged then redraws
                        // every row.
                        fragment.digitalHumans.clear()
                        fragment.digitalHumans.addAll(dataModel.list)
                        if (fragment.digitalHumans.size > 0) {
                            val createMaxCount = dataModel.createMaxCount
                            fragment.setRoleListVisible(1)
                            fragment.roleAdapter?.submitList(fragment.digitalHumans)
                            fragment.roleAdapter?.notifyDataSetChanged()
                        } else {
                            fragment.setRoleListVisible(0)
                        }
                    }
                }
            }

            1 -> {
                val activity = target as ConversationActivity
                val giftBean = value as GiftBean?
                if (giftBean != null) {
                    // Only a non-null gift is acted on, which is what lets the reset at the end of
                    // this branch run without sending a second gift.
                    AILog.tag(activity.TAG).i("gitShow giftBean=$giftBean")
                    val pelraLixName = activity.pelraLixInfo?.pelraLixName ?: ""
                    activity.mViewModel.sendGift(
                        activity,
                        activity.pelraLixCode,
                        pelraLixName,
                        giftBean.name
                    )
                    val animationUrl = giftBean.animationUrl
                    // The animation is queued, not played at once, so gifts sent in quick
                    // succession play one after another in activity.binding.frame.
                    GiftLottieManager.addToPlayQueue(activity, activity.binding.frame, animationUrl)
                    // Clearing the shared value stops the same gift from being sent again when an
                    // observer is later given the last stored value; the null this delivers is
                    // skipped by the check above.
                    SocialViewModelManager.shareDataViewModel.gitShow.setValue(null)
                }
            }

            2 -> {
                val activity = target as PlayGameActivity
                // The cast is to a non-null type, so a null value throws here instead of being
                // skipped.
                val message = value as ChatParseMessage
                message.messageId
                activity.chatAdapter?.add(message)
                activity.scrollToBottom()
            }

            else -> {
                val activity = target as VipPageFragmentOld
                // A null list is ignored; an empty list is tracked as Failed and leaves the page
                // state unchanged, while any non-empty list is tracked as Success and moves the
                // page to state 3.
                val products = value as List<*>?
                if (products != null) {
                    if (products.size > 0) {
                        activity.trackProductShow("Success")
                        activity.updateState(3)
                    } else {
                        activity.trackProductShow("Failed")
                    }
                }
            }
        }
    }
}
