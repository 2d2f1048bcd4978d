package com.ai.social.photowall.view

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ai.social.photowall.bean.ShareItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import social.R
import viewholder.MediaShareViewHolder

/**
 * Renders each share target as an icon with a title.
 */
class ShareItemAdapter() :
    BaseQuickAdapter<ShareItemBean, MediaShareViewHolder>() {
    override fun onBindViewHolder(
        holder: MediaShareViewHolder,
        position: Int,
        item: ShareItemBean?
    ) {
        holder.getView<TextView>(R.id.tv_title).text =
            item?.shareTitle ?: ""

        // A null item shows an empty title and the "more" icon.
        holder.getView<ImageView>(R.id.iv_pic)
            .setImageResource(item?.shareIcon ?: R.drawable.icon_share_more)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): MediaShareViewHolder {
        // Every view type uses the same item layout.
        return MediaShareViewHolder(R.layout.item_share, parent)
    }
}
