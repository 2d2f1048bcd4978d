/*
 * Routes LiveData emissions to one of five screens chosen by type, casting both the host and the
 * value to the types that branch expects. Types 0 to 3 handle the subscription dialog's
 * product-list-loaded flag, new chat messages, the game list and the VIP product list. Any other
 * type handles a sign-in reward response. Several branches skip null values, and branch 0 resets
 * its own LiveData to null after handling.
 */
package com.ai.lib.recharge

import android.os.Bundle
import androidx.lifecycle.Observer
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.social.chats.activity.BfpChatActivity
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.game.GameActivity
import com.ai.social.recharge.vip.VipPageFragmentNew
import com.ai.social.settings.dialog.SignInSuccessDialog
import com.ai.social.settings.fragment.SignInFragment
import com.ai.lib.network.server.response_model.ReceiveTaskRewardResp

class PageChangeObserver(val activity: Any, val type:Int) : Observer<Any?>{
    override fun onChanged(t: Any?) {
        when(type){
            0 ->{
                val dialog = activity as SubscribeVIPDialog
                // A null value is the reset written below, which makes this observer fire again,
                // so the branch does nothing for it.
                val state = t as Boolean?
                if (state!=null){
                    if (state){
                        // The subscription product ids are passed on, or an empty list when
                        // getSubscriptionProductIds returns null.
                        dialog.viewModel.queryGpProductList(dialog.viewModel.getSubscriptionProductIds() ?: emptyList())
                    }else{
                        dialog.binding.loading.hide()
                        dialog.showState(1)
                    }
                    // Resetting the value consumes the event, because LiveData delivers its latest
                    // value again to any observer that subscribes later.
                    dialog.viewModel.productListLoaded.value = null
                }

            }
            1 ->{
                val activity = activity as BfpChatActivity
                val data = t as ChatParseMessage
                activity.conversationAdapter.add(data)
                activity.bodyView.adapter?.apply {
                    itemCount
                    // The scroll is delayed 100 ms so the list can lay out the added message
                    // first. itemCount is read when the runnable runs; with five items, it scrolls
                    // to position 4.
                    AppSession.getMainHandler().postDelayed({activity.bodyView.recyclerView.scrollToPosition(itemCount - 1)}, 100)
                }
            }
            2 ->{
                val activity = activity as GameActivity
                // The cast only checks that the value is a List, because element types are erased
                // at runtime.
                val dataList = t as List<Nothing>
                activity.gameAdapter.submitList(dataList)
                activity.gameAdapter.notifyDataSetChanged()
            }
            3 ->{
                val fragment = activity as VipPageFragmentNew
                val dataList = t as List<*>?
                if (dataList!=null){
                    // A non-empty list reports success and switches to UI state 3. An empty list
                    // reports failure and leaves the UI as it is. A null list is ignored.
                    if (dataList.size > 0){
                        fragment.reportShow("Success")
                        fragment.updateUiState(3)
                    }else{
                        fragment.reportShow("Failed")
                    }
                }
            } else ->{
                val fragment = activity as SignInFragment
                val data = t as ReceiveTaskRewardResp?
                if (data!=null && data.rewardCoins>0){
                    val childFragmentManager = fragment.childFragmentManager
                    val rewardCoins = data.rewardCoins
                    val dialog = SignInSuccessDialog()
                    val bundle = Bundle()
                    bundle.putInt("coin", rewardCoins)
                    dialog.arguments = bundle
                    dialog.show(childFragmentManager, "SignInSuccessDialog")
                }
            }
        }
    }
}
