/*
 * Routes a list item click to one of three owners chosen by kind, casting owner to the type that
 * kind expects, so a mismatched owner throws ClassCastException. Kind 0 starts a one-time purchase
 * from a RechargeGuideDialog price list. Kind 1 opens RevenueDetailsActivity from RoleListActivity
 * for the tapped entry. Any other kind forwards the adapter and position to HomeVideoManager.
 */
package com.ai.lib.recharge

import android.content.Intent
import android.view.View
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.social.chats.activity.RevenueDetailsActivity
import com.ai.social.chats.activity.RoleListActivity
import com.ai.social.home.HomeVideoManager
import com.chad.library.adapter.base.BaseQuickAdapter
import analytics.EventTracker

class PriceItemClickListener<T>(private val owner: Any,private val kind: Int) : BaseQuickAdapter.OnItemChildClickListener<T> {

    override fun onItemClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        when(kind){
            0 -> {
                val dialog = owner as RechargeGuideDialog
                with(RechargeGuideDialog.Companion){
                    // selectedPosition is stored before the lookup, and priceList[position] throws
                    // if position is outside the list.
                    dialog.selectedPosition = position
                    val item = dialog.priceList[position]
                    // Loading is shown and the tapped view is dimmed to 0.4 alpha before buying.
                    // If no product matches, neither is done.
                    if (dialog.viewModel.oncePayProducts?.any { it.productId == item.productId } == true) {
                        dialog.viewModel.showLoading("")
                        view.alpha = 0.4f
                    }
                    // The dialog's order and verify event names are set and a PurchaseBegin event
                    // is tracked before purchaseCreateOrder. If several products share the tapped
                    // productId, each of them starts its own order, and a null oncePayProducts
                    // starts none.
                    dialog.viewModel.oncePayProducts?.forEach {
                        if(it.productId == item.productId) {
                            dialog.viewModel.orderFailEvent =
                                "PurPgSubsBtnClk"
                            dialog.viewModel.verifyEvent =
                                "PurDeliver"
                            EventTracker.shared.track(
                                "PurchaseBegin",
                                "from" to dialog.viewModel.fromSource,
                                "prod" to it.productId,
                                "type" to "half"
                            )
                            dialog.viewModel.purchaseCreateOrder(
                                it, null
                            )
                        }
                    }

                }

            }
            1 -> {
                val act = owner as RoleListActivity
                with(RoleListActivity.Companion){
                    // The item at position must be a PelraLixInfoListBean. Its code is passed
                    // under the "virtual_person_code" extra.
                    val bean = adapter.items[position] as PelraLixInfoListBean
                    val code = bean.code
                    val intent = Intent(act, RevenueDetailsActivity::class.java)
                    intent.putExtra("virtual_person_code", code)
                    act.startActivity(intent)
                }

            }
            else -> {
                val manager = owner as HomeVideoManager
                @Suppress("UNCHECKED_CAST")
                manager.onItemClick(adapter as BaseQuickAdapter<PelraLixInfoListBean, *>, position)
            }

        }
    }
}
