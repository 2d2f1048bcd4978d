/*
 * Routes each LiveData change to one of four screens, chosen by the observerType fixed at
 * construction. Each branch casts the target to its screen type and the value to its payload type,
 * so a mismatched pairing throws ClassCastException on the first change. The conversation branch
 * turns a dress bean into a saved tip message, then schedules the image send. The game branch
 * fills the header or exits. The VIP branch rebuilds and sorts the product list and sets the page
 * state. Every other type shows a reward dialog.
 */
package com.ai.social.chats.activity

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import billing.BillingHelper
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.network.server.response_model.ReceiveTaskRewardResp
import com.ai.lib.pay_model.SubscriptionProductBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.bean.ChatSystemBean
import com.ai.social.chats.manager.ChatManager
import com.ai.social.chats.vm.DressImageSendRunnable
import com.ai.social.syvinex.bean.DressCallBean
import com.ai.social.game.PlayGameActivity
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.recharge.vip.ProductPriceComparator
import com.ai.social.recharge.vip.VipPageFragmentOld
import com.ai.social.settings.dialog.SignInSuccessDialog
import com.ai.social.settings.fragment.TaskCenterFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.loglib.AILog
import app.resources.StringResources
import app.resource2.StringResources as SocialStrings

/**
 * 按 observerType 分发的 LiveData Observer
 */
class ActivityObserver(
    private val target: Any,
    private val observerType: Int
) : Observer<Any?> {

    /**
     * Codes for the observerType argument; any value outside these three falls to the
     * TaskCenterFragment branch.
     */
    companion object {
        const val CONVERSATION_ACTIVITY = 0
        const val PLAY_GAME_ACTIVITY   = 1
        const val VIP_PAGE_OLD         = 2
    }

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: Any?) {
        // A null value survives every nullable cast below, so each branch tests for null itself.
        when (observerType) {
            CONVERSATION_ACTIVITY -> {
                val activity = target as ConversationActivity
                val data = t as DressCallBean?
                if (data != null) {
                    AILog.tag(activity.TAG).i("dressCall dressCallBean=$data")
                    // Only sourceType "0" with at least one list entry produces the tip and the
                    // image send; other non-null beans still run the reset steps after this block.
                    if (data.sourceType == "0" && data.list.size > 0) {
                        // Falls back to an empty name when pelraLixInfo or its name is null, so
                        // the tip still formats.
                        val pelraLixName = activity.pelraLixInfo?.pelraLixName ?: ""
                        val viewModel = activity.mViewModel
                        val targetId = activity.pelraLixCode
                        // 插入一条赠送装扮的提示消息
                        val tipText = activity.getString(SocialStrings.dress_message_give_tip, pelraLixName, data.dressName)
                        val currentTimeMillis = System.currentTimeMillis()
                        val systemBean = ChatSystemBean(msg = tipText, type = 2)
                        // The tip is stamped with the current time, addressed to pelraLixCode, and
                        // sent from the current user id, or from an empty id when none is set.
                        val message = ChatParseMessage("TIP", currentTimeMillis, targetId, AppSession.getUserId() ?: "",
                            content = systemBean, msgDisplayType = 3)
                        // Creates the ChatManager singleton on demand, so the history save below
                        // does not run against a null instance.
                        if (ChatManager.instance == null) ChatManager.instance = ChatManager()
                        ChatManager.instance?.saveHistory(activity, message)
                        // The message is both persisted to history and published to tipMessage for
                        // the screen's observers.
                        viewModel.tipMessage.value = message
                        // Posted 50 ms later on the main handler, so the image send runs after
                        // this onChanged returns and after the tip has been published.
                        AppSession.getMainHandler()
                            .postDelayed(DressImageSendRunnable(data, targetId, viewModel, activity), 50L)
                    }
                    // Clearing dressCall consumes the event; a null delivered back here is ignored
                    // by the null check above.
                    SocialViewModelManager.commonSyviNexViewModel.dressCall.value = null
                    SocialViewModelManager.shareDataViewModel.queryHeartBeatValue(activity.pelraLixCode)
                    // Runs for every non-null bean, including sources other than "0".
                    activity.binding.bottomSheet.editText.isVisible = true
                }
            }

            PLAY_GAME_ACTIVITY -> {
                val activity = target as PlayGameActivity
                val data = t as PelraLixInfoListBean?
                activity.dismissLoading()
                if (data != null) {
                    activity.pelraLixInfo = data
                    activity.binding.tvName.text = data.pelraLixName ?: ""
                    // Uses the icon URL of the bean assigned just above and caches both the source
                    // and decoded images on disk.
                    Glide.with(activity)
                        .load(activity.pelraLixInfo?.pelraLixIconUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(activity.binding.ivHead)
                } else {
                    // A null result is treated as a failed load: the screen shows an error toast
                    // and closes.
                    ToastUtils.showToastWithState(activity.getString(StringResources.str_net_error_exception), false)
                    activity.finish()
                }
            }

            VIP_PAGE_OLD -> {
                val activity = target as VipPageFragmentOld
                val success = t as Boolean?
                if (success != null) {
                    if (success) {
                        activity.trackProductShow("Success")
                        // Cleared before rebuilding, so repeated success signals do not stack
                        // duplicate products.
                        activity.viewModel.subscriptionProductList.clear()
                        val rawProductList = activity.viewModel.subscriptionProductLiveData.value
                        rawProductList?.forEach {
                            // Server products with no matching billing product are dropped. For
                            // example, 3 server entries with 2 known to billing give a list of 2.
                            val localProductDetails = BillingHelper.findProduct(it.productId)
                            if (localProductDetails != null) {
                                val newModel = SubscriptionProductBean().apply {
                                    this.productId = localProductDetails.productId
                                    productName = it.extJson?.vipTypeName
                                    extJson = it.extJson
                                    payType = it.payType
                                    formattedPrice = localProductDetails.formattedPrice
                                    extJson?.currency = localProductDetails.priceCurrencyCode
                                }
                                activity.viewModel.subscriptionProductList.add(newModel)
                            }
                        }
                        activity.viewModel.subscriptionProductList.apply {
                            // Sorting is skipped for zero or one product.
                            if (size > 1) sortWith(ProductPriceComparator<SubscriptionProductBean>())
                            // The index refers to the sorted order. If several items have
                            // recommend == 1, the last one wins; if none does, the previous index
                            // is kept.
                            forEachIndexed { index, subscriptionProductBean ->
                                if (subscriptionProductBean.extJson?.recommend == 1) {
                                    activity.viewModel.selectedProductIndex = index
                                }
                            }
                        }
                        // An empty list after matching gives state 2. Otherwise vipState 1 gives 2
                        // and any other value gives 0, and a null userInfo leaves the state
                        // unchanged.
                        if (activity.viewModel.subscriptionProductList.isEmpty()) {
                            activity.updateState(2)
                        } else {
                            activity.userInfo?.let {
                                if (it.vipState == 1) activity.updateState(2) else activity.updateState(0)
                            }
                        }
                    } else {
                        val productList = activity.viewModel.subscriptionProductLiveData.value
                        // On failure, state 2 means no raw products arrived and state 1 means some
                        // did.
                        if (productList.isNullOrEmpty()) {
                            activity.updateState(2)
                        } else {
                            activity.updateState(1)
                        }
                        activity.trackProductShow("Failed")
                    }
                    // Reset after each handled non-null signal.
                    activity.viewModel.productListLoaded.value = null
                }
            }

            else -> {
                // Fallback for every other observerType.
                val activity = target as TaskCenterFragment
                val data = t as ReceiveTaskRewardResp?
                if (data != null && data.rewardCoins > 0) {
                    val childFragmentManager = activity.childFragmentManager
                    val rewardCoins = data.rewardCoins
                    val dialog = SignInSuccessDialog()
                    val bundle = Bundle()
                    // The dialog receives the amount through its arguments under the "coin" key.
                    bundle.putInt("coin", rewardCoins)
                    dialog.arguments = bundle
                    // Shown through the fragment's child manager under a fixed tag.
                    dialog.show(childFragmentManager, "SignInSuccessDialog")
                }
            }
        }
    }
}
