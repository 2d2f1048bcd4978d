/*
 * Handles an item click either by leaving a RechargeGuideDialog for the larger recharge screen
 * (kind 0) or by forwarding it to HomeVideoManager (any other kind).
 */
package com.ai.lib.recharge

import android.view.View
import com.ai.lib.eventbus.MoreRechargeEvent
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.social.home.HomeVideoManager
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.ServiceLoader

class RechargeItemClickListener<T>(private val owner: Any,private val kind: Int) : BaseQuickAdapter.OnItemChildClickListener<T> {

    override fun onItemClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        when(kind){
            0 -> {
                val dialog = owner as RechargeGuideDialog
                with(RechargeGuideDialog.Companion){
                    // swipeDismissed is set before leaving. With no listener, the first registered
                    // MoreRechargeEvent service navigates and the dialog dismisses itself, even if
                    // no service is found. With a listener, onMoreRecharge decides and the dialog
                    // is not dismissed here.
                    dialog.swipeDismissed = true
                    if (dialog.listener == null) {
                        ServiceLoader.load(MoreRechargeEvent::class.java)
                            ?.firstOrNull()?.gotoMoreRecharge()
                        dialog.dismiss()
                    } else dialog.listener?.onMoreRecharge(dialog)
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
