/*
 * Passes the clicked position, with the adapter, on to homeLayout.onItemClick.
 */
package com.ai.social.home

// 设置适配器点击事件
internal class HomePageVpLayoutInitView1(
    private val homeLayout: HomeVideoManager,  // 主页布局
) : (Int) -> Unit {
    override fun invoke(pos: Int) {
        homeLayout.onItemClick(homeLayout.adapter, pos)
    }
}
