/*
 * Scroll listener that fetches more items when the last visible row is exactly three from the end.
 * lastItemsCount, an IntRef shared with the caller, keeps the item count from the last check that
 * reached the end, so the same count does not fetch again unless clickedPosition is on the last
 * item.
 */
package com.ai.social.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlin.jvm.internal.Ref

class ScrollLoadListener(
    private val recyclerView: RecyclerView,
    private val lastItemsCount: Ref.IntRef,
    private val homeLayout: HomeVideoManager
) : View.OnScrollChangeListener {

    override fun onScrollChange(
        view: View,
        psX: Int,
        pScrollY: Int,
        psOldX: Int,
        psOldY: Int
    ) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        val itemCount = layoutManager?.itemCount

        // E.g. 20 items, lastItemsCount 20 and clickedPosition 10 returns here; at clickedPosition
        // 19 the check goes on.
        val itemsUnchanged =
            itemCount != null && itemCount == lastItemsCount.element && homeLayout.clickedPosition < itemCount - 1

        if (itemsUnchanged) {
            return
        }

        // 倒数第三项可见时加载更多
        if (layoutManager?.findLastVisibleItemPosition() != (itemCount?.minus(3))) {
            return
        }

        // While the refresh layout is loading no fetch starts, but lastItemsCount below is still
        // updated.
        if ((homeLayout.binding.refreshLayout as SmartRefreshLayout).state != RefreshState.Loading) {
            homeLayout.isFirstLoad = false
            homeLayout.viewModel.fetchVPData(homeLayout.viewModel.city, homeLayout.tabBean, isRefresh = false)
        }

        itemCount?.let { lastItemsCount.element = it }
    }
}
