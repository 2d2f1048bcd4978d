/*
 * Applies each (tab code, success) load result to the home pager list. A failure ends the refresh
 * or load-more spinner and shows the loading state if the list is empty. A success reads this
 * tab's page from viewModel.vpListCache and either replaces the list (isFirstLoad) or appends to
 * it, sending matching adapter notifications. The refresh and scroll-load callers set isFirstLoad,
 * and it is cleared after a replace.
 */
package com.ai.social.home

import androidx.viewpager2.widget.ViewPager2
import com.scwang.smart.refresh.layout.SmartRefreshLayout

internal class HomePageVpLayoutCreateObserver6(
    private val homeLayout: HomeVideoManager,  // 主页布局
) : (Pair<String, Boolean>?) -> Unit {
    override fun invoke(pair: Pair<String, Boolean>?) {
        if (pair == null) return
        // A result for another tab is dropped unless a first load is pending, in which case any
        // tab's result is handled.
        if (pair.first != homeLayout.tabBean.code && homeLayout.isFirstLoad.not()) {
            return
        }
        // 加载失败时，列表为空则显示加载状态
        if (!pair.second) {
            if (homeLayout.isFirstLoad) {
                (homeLayout.binding.refreshLayout as SmartRefreshLayout).finishRefresh(false)
            } else {
                (homeLayout.binding.refreshLayout as SmartRefreshLayout).finishLoadMore(false)
            }
            if (homeLayout.vpDataList.isEmpty()) {
                homeLayout.setLoadingState(true)
            }
            return
        }
        //重制加载状态
        homeLayout.setLoadingState(false)
        // The cache is read by this layout's own tab code, not pair.first.
        val data = homeLayout.viewModel.vpListCache[homeLayout.tabBean.code]
        //需要处理状态更新没数据的情况
        if (data.isNullOrEmpty()) {
            if(homeLayout.isFirstLoad){
                (homeLayout.binding.refreshLayout as SmartRefreshLayout).finishRefresh()
            } else {
                (homeLayout.binding.refreshLayout as SmartRefreshLayout).finishLoadMore()
            }
            if (homeLayout.vpDataList.isEmpty()) {
                homeLayout.setLoadingState(true)
                return
            }
            return
        }
        if (homeLayout.isFirstLoad) {
            // 下拉刷新，重置数据
            (homeLayout.binding.refreshLayout as SmartRefreshLayout).finishRefresh()
            // The old size is taken before clear so the removal range is right; e.g. 10 old items
            // removes 0..9, then data.size items are inserted at 0.
            val itemCount = homeLayout.vpDataList.size
            homeLayout.vpDataList.clear()
            homeLayout.adapter.notifyItemRangeRemoved(0, itemCount)

            homeLayout.vpDataList.addAll(data)
            homeLayout.adapter.notifyItemRangeInserted(0, data.size)
            homeLayout.isFirstLoad = false
            // 恢复播放
            if (homeLayout.isPaused) {
                homeLayout.isPaused = false
                // When paused, the old player is released and playOrStopVideo(0) is deferred with
                // post to a later pass of the pager's message queue.
                homeLayout.releaseVideo()
                (homeLayout.binding.rvPage as ViewPager2).post { homeLayout.playOrStopVideo(0) }
            }
        } else {
            // 加载更多
            (homeLayout.binding.refreshLayout as SmartRefreshLayout).finishLoadMore()
            // The pre-append size is the start index for the insert notification below.
            val itemCount = homeLayout.vpDataList.size

            homeLayout.vpDataList.addAll(data)

            // E.g. 20 old items and clickedPosition 19: the user is on the old last item, so the
            // whole list is rebound; otherwise only positions 20 onward are inserted.
            if (homeLayout.clickedPosition == itemCount-1) {
                // 当前停留在原列表最后一项时，刷新整个列表
                homeLayout.adapter.notifyDataSetChanged()
            } else {
                // 只通知新增数据
                homeLayout.adapter.notifyItemRangeInserted(itemCount, data.size)
            }
        }
    }
}
