/*
 * Starts paging from raw scroll events by asking the fragment's view model for the next page when
 * the last visible row is the third from last. The shared IntRef lastItemsCount holds the item
 * count at the last trigger, so further events at that count cause no new fetch.
 */
package com.ai.social.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlin.jvm.internal.Ref

class HomeScrollListener(
    val recyclerView: RecyclerView, val lastItemsCount: Ref.IntRef,
    val fragment: HomeVPCategoryFragment
) : View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        HomeVPCategoryFragment.guideAnimShown
        val layoutManager = recyclerView.layoutManager
        val linearLayoutManager =
            if (layoutManager is LinearLayoutManager) layoutManager as LinearLayoutManager else null
        val totalItemCount: Int? = linearLayoutManager?.itemCount
        recyclerView.apply {
            // Passes when the count differs from the last trigger or selectedPosition is on the
            // final item; e.g. after a trigger at 20 items, later events are ignored until the
            // count changes or selectedPosition reaches 19.
            if (totalItemCount == null || lastItemsCount.element != totalItemCount || fragment.selectedPosition >= totalItemCount - 1) {
                // The check below uses exact equality, so with 20 items only last visible position
                // 17 fires.
                val lastVisibleItemPosition =
                    linearLayoutManager?.findLastVisibleItemPosition()
                // 滑到倒数第三项时加载下一页
                if (lastVisibleItemPosition == totalItemCount?.minus(3)) {
                    if ((fragment.binding.refreshLayout as SmartRefreshLayout).state != RefreshState.Loading) {
                        fragment.isRefresh = false
                        fragment.viewModel.fetchVPData(
                            fragment.viewModel.city,
                            tabBean = fragment.tabBean,
                            isRefresh = false
                        )
                    }
                    // Recorded even when the fetch was skipped because loading was in progress, so
                    // this count does not fire again.
                    totalItemCount?.let {
                        lastItemsCount.element = it
                    }
                }
            }
        }
    }
}
