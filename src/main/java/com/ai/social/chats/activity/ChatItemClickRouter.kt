/*
 * Routes a list item tap by kind: kind 0 opens revenue details for a role list entry, and kind 1
 * hands the tap to HomeVPCategoryFragment. Every other kind goes to a new
 * MultiTargetItemClickListener with the same kind, which ends up in its SearchActivity branch.
 */
package com.ai.social.chats.activity

import android.content.Intent
import android.view.View
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.social.home.HomeVPCategoryFragment
import com.ai.social.search.SearchActivity
import com.chad.library.adapter.base.BaseQuickAdapter

class ChatItemClickRouter(private val owner : Any, private val kind : Int) : BaseQuickAdapter.OnItemChildClickListener<Any> {

    override fun onItemClick(
        adapter: BaseQuickAdapter<Any, *>,
        view: View,
        position: Int
    ) {
        when (kind) {
            0 -> {
                val activity = owner as RoleListActivity
                // The item at position must be a PelraLixInfoListBean; its code reaches
                // RevenueDetailsActivity as the virtual_person_code extra.
                val code = (adapter.items[position] as PelraLixInfoListBean).code
                val intent = Intent(activity, RevenueDetailsActivity::class.java)
                intent.putExtra("virtual_person_code", code)
                activity.startActivity(intent)
            }
            1 -> (owner as HomeVPCategoryFragment).onItemClick(adapter as BaseQuickAdapter<PelraLixInfoListBean, *>, position)
            else -> MultiTargetItemClickListener(owner, kind).onItemClick(adapter, view, position)
        }
    }
}
