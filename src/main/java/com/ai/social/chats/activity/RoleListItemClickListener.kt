/*
 * Handles role list taps: for kind 0 it picks an action from the tapped bean's pelraLixType, and
 * any other kind is forwarded to RankListFragment. Type 0 entries with lockState false get an
 * unlock confirmation showing the price, type 1 entries need VIP and type 2 entries always open.
 * Entries that pass these checks start a conversation through LaunchManager.
 */
package com.ai.social.chats.activity

import android.view.View
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.social.manager.LaunchManager
import com.ai.social.settings.fragment.RankListFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.utils.AppSession

class RoleListItemClickListener(private val owner : Any, private val kind : Int) : BaseQuickAdapter.OnItemChildClickListener<Any> {

    override fun onItemClick(
        adapter: BaseQuickAdapter<Any, *>,
        view: View,
        position: Int
    ) {
        when (kind) {
            0 -> {
                val activity = owner as RoleListActivity
                // Positions outside 0 until itemCount do nothing.
                if (position >= 0 && position < adapter.itemCount) {
                    val bean = adapter.getItem(position) as PelraLixInfoListBean
                    when (bean.pelraLixType) {
                        // 未解锁时弹出解锁确认框
                        0 -> if (!bean.lockState) {
                            bean.code
                            val builder = CommonDialog.Builder(activity)
                            builder.message = activity.getString(
                                app.resource2.StringResources.unlock_vp_tips,
                                bean.pelraLixUnLockPrice.toString()
                            )
                            builder.leftButtonText = activity.getString(app.resources.StringResources.cancel)
                            builder.leftClickListener = DialogDismissListener.ROLE_LIST_DISMISS
                            builder.rightButtonText = activity.getString(app.resource2.StringResources.btn_unlock)
                            // Unlock goes to VPActionClickListener with the bean and its position
                            // in ROLE_LIST_LOCK mode; cancel only dismisses.
                            builder.rightClickListener = VPActionClickListener(activity, bean, position, VPActionClickListener.ROLE_LIST_LOCK)
                            builder.create().show()
                        } else {
                            LaunchManager.startConversation(activity, bean.code, "RoleList", null)
                        }
                        // Example: a type 1 entry tapped by a non-VIP user shows the subscribe
                        // dialog, while a VIP user gets the conversation with RoleList as its
                        // third argument. pelraLixType values other than 0, 1 or 2 do nothing.
                        1 -> if (!AppSession.isVip()) {
                            activity.showSubscribeDialog()
                        } else {
                            LaunchManager.startConversation(activity, bean.code, "RoleList", null)
                        }
                        2 -> LaunchManager.startConversation(activity, bean.code, "RoleList", null)
                    }
                }
            }
            else -> (owner as RankListFragment).onItemClick(adapter, view, position)
        }
    }
}
