/*
 * View callback that sets isFirstLoad before refetching with isRefresh on, so the list observer
 * replaces the list instead of appending.
 */
package com.ai.social.home

import android.view.View

internal class HomePageVpLayoutCreateObserver11(
    private val homeLayout: HomeVideoManager,  // 主页布局
) : (View) -> Unit {
    override fun invoke(it: View) {
        homeLayout.isFirstLoad = true
        homeLayout.viewModel.fetchVPData(homeLayout.viewModel.city, homeLayout.tabBean, isRefresh = true)  // 重新加载数据
    }
}
