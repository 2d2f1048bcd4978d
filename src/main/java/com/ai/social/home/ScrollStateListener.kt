/*
 * Looks up the last visible position and its view on every scroll state change, then branches on
 * the new state; any other state does nothing.
 */
package com.ai.social.home

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource2.DrawableRes
import app.resource2.ViewIds
import com.ai.lib.utils.AppSession

// 监听滚动状态：拖动时通知 ViewModel，停止时为 VIP 用户更新最后可见项的喜欢图标
internal class ScrollStateListener(
    private val homeLayout: HomeVideoManager,  // 主页布局
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager

        // Without a LinearLayoutManager this falls back to 0, and a NO_POSITION result of -1 fails
        // the idle range check.
        val lastVisiblePosition = layoutManager?.findLastVisibleItemPosition() ?: 0
        // Null when that position has no laid-out view, which skips the icon change.
        val findViewByPosition = layoutManager?.findViewByPosition(lastVisiblePosition)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE  -> {
                if (lastVisiblePosition >= 0 && lastVisiblePosition < homeLayout.adapter.itemCount) {
                    val data = homeLayout.adapter.getItem(lastVisiblePosition)
                    // Only items with pelraLixType 1 get the like icon, and only for VIP
                    // users.
                    if (data?.pelraLixType == 1 && AppSession.isVip()) {
                        findViewByPosition?.findViewById<ImageView>(ViewIds.home_item_like_her)
                            ?.setImageResource(DrawableRes.icon_home_item_like)
                    }
                }
            }

            RecyclerView.SCROLL_STATE_DRAGGING -> {
                // Set to true on each drag start; nothing here sets it back to false.
                homeLayout.viewModel.pageHasChanged.value = true
            }
        }
    }
}
