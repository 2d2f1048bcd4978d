/*
 * Watches the fragment's RecyclerView for scroll state changes and reads the fragment's adapter
 * and viewModel through fragment.apply. The row it touches is the last visible one, located
 * through the LinearLayoutManager. That row is then both looked up as data in the adapter and as a
 * view on screen.
 */
package com.ai.social.home

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.resource2.DrawableRes
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.utils.AppSession

/**
 * 滚动状态监听类
 */
class HomeScrollStateListener(
    val fragment: HomeVPCategoryFragment
) : RecyclerView.OnScrollListener() {
    /**
     * On idle, a type 1 item in the last visible slot gets the like icon when the user is VIP.
     * Dragging sets pageHasChanged to true. Settling is ignored.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val guideShown = HomeVPCategoryFragment.guideAnimShown
        fragment.apply {
            val layoutManager = recyclerView.layoutManager
            val linearLayoutManager =
                if (layoutManager is LinearLayoutManager) layoutManager as LinearLayoutManager else null
            // Falls back to 0 without a LinearLayoutManager; with one, findLastVisibleItemPosition
            // gives -1 when no row is laid out, which the range check below rejects.
            val lastPosition = linearLayoutManager?.findLastVisibleItemPosition() ?: 0

            // findViewByPosition gives null for a position that is not attached, and the safe
            // calls below then skip the icon update.
            val lastView = linearLayoutManager?.findViewByPosition(lastPosition)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Also rejects a position at or past itemCount, as after the data shrank.
                    if (lastPosition >= 0 && lastPosition < adapter.itemCount) {
                        // The nullable cast lets a null item through, and the pelraLixType check
                        // then fails instead of throwing.
                        val bean = adapter.getItem(lastPosition) as PelraLixInfoListBean?
                        if (bean?.pelraLixType == 1) {
                            val isVip = AppSession.isVip()
                            if (isVip) {
                                val imvIsVip =
                                    lastView?.findViewById<ImageView?>(R.id.home_item_like_her)
                                // Only the icon of the on-screen view changes; the bean is not
                                // modified.
                                imvIsVip?.setImageResource(DrawableRes.icon_home_item_like)
                            }
                        }
                    }
                }

                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    viewModel.pageHasChanged.value = true
                }

                RecyclerView.SCROLL_STATE_SETTLING -> {}
            }
        }
    }
}
