/*
 * Binds share options into grid cells: onCreateViewHolder inflates the item_share layout for every
 * holder, and onBindViewHolder fills the title and icon from a ShareItemBean, falling back to an
 * empty title and the icon_share_more drawable when the item is null.
 */
package com.ai.social.photowall.view

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ai.social.photowall.bean.ShareItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.chad.library.adapter.base.viewholder.QuickViewHolder

class ShareItemAdapter() :
    BaseQuickAdapter<ShareItemBean, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: ShareItemBean?
    ) {
        holder.getView<TextView>(ViewIds.tv_title).text =
            item?.shareTitle ?: ""

        holder.getView<ImageView>(ViewIds.iv_pic)
            .setImageResource(item?.shareIcon ?: DrawableRes.icon_share_more)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(LayoutIds.item_share, parent)
    }
}
