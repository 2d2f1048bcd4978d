/*
 * Handles result LiveData with the same host-and-type dispatch as the page observer. Type 0
 * rebuilds the subscription dialog's product list from backend subscriptions matched with billing
 * product details, sorts it, picks the recommended entry and shows a state. Type 1 merges chat
 * messages into the conversation by message id. Type 2 reacts to a purchase flag on the old VIP
 * page. Any other type fills the task-center list for the fragment's tab.
 */
package com.ai.lib.recharge

import androidx.lifecycle.Observer
import billing.BillingHelper
import com.ai.lib.network.server.response_model.TaskCenterResponse
import com.ai.lib.pay_model.SubscriptionProductBean
import com.ai.lib.utils.AppSession
import com.ai.social.chats.activity.BfpChatActivity
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.recharge.vip.VipPageFragmentOld
import com.ai.social.settings.fragment.TaskCenterFragment

class ResultChangeObserver(val activity: Any, val type:Int) : Observer<Any?>{
    override fun onChanged(t: Any?) {
        when(type){
            0 ->{
                val dialog = activity as SubscribeVIPDialog
                val state = t as Boolean?
                if (state!=null){
                    // Loading is cleared on both success and failure, before the result is
                    // examined.
                    dialog.viewModel.deliverLoading.postValue(false)
                    if (state){
                        dialog.trackShow("Success")
                        // 处理商品数据
                        dialog.productList.clear()
                        val subscriptionList = dialog.viewModel.subscriptionProductLiveData.value
                        subscriptionList?.forEach {
                            // Subscriptions that BillingHelper cannot find are dropped, so the
                            // list can be shorter than the backend list; for example, three
                            // subscriptions with two matches give two entries.
                            val productDetails = BillingHelper.findProduct(it.productId)
                            if (productDetails!=null){
                                val currency = productDetails.productName
                                val price = productDetails.formattedPrice
                                val subscribe = SubscriptionProductBean()
                                subscribe.productId = productDetails.productId
                                // The display name and extJson come from the backend bean, while
                                // the id, prices and currency code come from the store details.
                                subscribe.productName = it.extJson?.vipTypeName
                                subscribe.extJson = it.extJson
                                subscribe.payType = it.payType
                                subscribe.formattedPrice = productDetails.formattedPrice

                                subscribe.priceAmountMicros = productDetails.priceAmountMicros
                                subscribe.expiration = it.expiration
                                subscribe.extJson?.currency = productDetails.priceCurrencyCode
                                dialog.productList.add(subscribe)
                            }
                        }
                        val newList = dialog.productList
                        // Sorting runs only when there are at least two entries.
                        if (newList.size > 1){
                            newList.sortWith(ProductPriceComparator<SubscriptionProductBean>())
                        }
                        // The loop does not stop at the first match, so the last recommended entry
                        // wins. If no entry is recommended, selectedIndex keeps its earlier value.
                        for ((index,bean) in newList.withIndex()) {
                            // 设置 recommend 推荐进入
                            if (bean.extJson?.recommend == 1) {
                                dialog.selectedIndex = index
                            }
                        }
                        // 处理空值
                        if (dialog.productList.isEmpty()){
                            dialog.showState(1)
                        }else{
                            dialog.showState(0)
                        }
                    }else{
                        dialog.showState(1)
                        dialog.trackShow("Fail")
                    }
                    // This reset is filtered out by the null check above when the observer fires
                    // again.
                    dialog.viewModel.queryProductResult.value = null
                }
            }
            // 监听 AI聊天信息更新
            1 ->{
                val bfpChatActivity = activity as BfpChatActivity
                val data = t as ChatParseMessage
                val application = AppSession.application
                // Only messages with empty string content are merged here; messages with any other
                // content are ignored by this branch.
                if (data.content is String){
                    if ((data.content as String).isEmpty()){
                        val messageIdList = bfpChatActivity.conversationAdapter.items.map { it.messageId }
                        // A message whose id is already shown replaces that entry in place, and a
                        // new id is appended. For example, with ids a and b shown, an incoming b
                        // replaces index 1.
                        if (messageIdList.contains(data.messageId)){
                            // Every entry with a matching id is replaced, not only the first one.
                            bfpChatActivity.conversationAdapter.items.forEachIndexed { index, chatParseMessage ->
                                if (chatParseMessage.messageId == data.messageId){
                                    bfpChatActivity.conversationAdapter.set(index,data)
                                }
                            }
                        }else{
                            bfpChatActivity.conversationAdapter.add(data)
                        }
                    }
                }
            }
            2 ->{
                val fragment = activity as VipPageFragmentOld
                // The null the store-result observer resets the value to is skipped.
                val purchased = t as Boolean? ?: return
                if (purchased){
                    fragment.viewModel.queryGpProductList(fragment.viewModel.getSubscriptionProductIds() ?: emptyList())
                }else{
                    fragment.updateState(1)
                }
            }
            else ->{
                val fragment = activity as TaskCenterFragment
                val data = t as List<TaskCenterResponse>?
                if (!fragment.isAdded) return
                val tabData = data?.find { it.tab == fragment.tab }
                // If no response matches the fragment's tab, the current list is left unchanged.
                if (tabData == null) return
                // The same list instance is refilled and submitted, and notifyDataSetChanged then
                // redraws every row no matter how submitList handles it.
                fragment.taskCenterList.clear()
                fragment.taskCenterList.addAll(tabData.groups)
                fragment.adapter?.submitList(fragment.taskCenterList)
                fragment.adapter?.notifyDataSetChanged()
            }
        }
    }
}
