/*
 * Reacts to a (source, result) pair: only the "Homepage" source with the result
 * "subscribe_vip_SUCC" goes on to switch the like icon to the liked drawable on the row at
 * clickedPosition.
 */
package com.ai.social.home

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource2.DrawableRes
import app.resource2.ViewIds

internal class HomePageVpLayoutCreateObserver13(
    private val recyclerView: RecyclerView?,
    private val homeLayout: HomeVideoManager,  // 主页布局
) : (Pair<String, String>?) -> Unit {
    override fun invoke(it: Pair<String, String>?) {
        // A null pair also returns here, since it?.first is then null; after this line the pair is
        // smart-cast to non-null.
        if (it?.first != "Homepage") return
        if (it.second == "subscribe_vip_SUCC") {
            // 成功的话找到当前的页面处理心跳点击状态
            val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
            // findViewByPosition gives null when that row is not laid out, and the ?. chain then
            // skips the icon change.
            val view = layoutManager?.findViewByPosition(homeLayout.clickedPosition)
            view?.findViewById<ImageView>(ViewIds.home_item_like_her)
                ?.setImageResource(DrawableRes.icon_home_item_like)
        }
    }
}
