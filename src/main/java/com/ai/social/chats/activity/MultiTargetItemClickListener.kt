/*
 * Routes a list item tap by kind to one of three owners: kind 0 opens revenue details for a role
 * list entry, and kind 1 defers to HomeVPCategoryFragment. Every other kind opens a searched VP
 * from SearchActivity.
 */
package com.ai.social.chats.activity

import android.content.Intent
import android.view.View
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.network.server.response_model.SearchedVPBean
import com.ai.social.home.HomeVPCategoryFragment
import com.ai.social.search.SearchActivity
import com.chad.library.adapter.base.BaseQuickAdapter

class MultiTargetItemClickListener(private val owner: Any, private val kind: Int) :
    BaseQuickAdapter.OnItemChildClickListener<Any> {
    override fun onItemClick(
        adapter: BaseQuickAdapter<Any, *>,
        view: View,
        position: Int
    ) {

        when (kind) {
            0 -> {
                val activity = owner as RoleListActivity
                // For kind 0 the adapter must hold PelraLixInfoListBean items, or this cast fails.
                val code = (adapter.items[position] as PelraLixInfoListBean).code
                val intent = Intent(activity, RevenueDetailsActivity::class.java)
                intent.putExtra("virtual_person_code", code)
                activity.startActivity(intent)
            }
            1 -> (owner as HomeVPCategoryFragment).onItemClick(adapter as BaseQuickAdapter<PelraLixInfoListBean, *>, position)
            else -> {
                val activity = owner as SearchActivity
                // The keyboard is hidden first, then the tapped SearchedVPBean opens, tagged
                // MateSearch while search results are shown and SearchTrending otherwise.
                activity.hideKeyboard()
                val bean = adapter.getItem(position) as SearchedVPBean
                activity.openSearchedVp(bean, if (activity.showingSearchResult) "MateSearch" else "SearchTrending")
            }
        }
    }
}
