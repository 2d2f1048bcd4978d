package com.ai.social.settings.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.resource2.LayoutIds
import app.resource2.ViewIds
import app.viewholder.MediaShareViewHolder
import com.ai.lib.network.server.response_model.MediaConfigItem
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter

class MediaShareAdapter : BaseQuickAdapter<MediaConfigItem, MediaShareViewHolder>() {

    override fun l(context: Context, parent: ViewGroup, viewType: Int): MediaShareViewHolder {
        return MediaShareViewHolder(LayoutIds.item_social_media_share, parent)
    }

    override fun j(holder: MediaShareViewHolder, position: Int, data: MediaConfigItem?) {
        // A null item binds nothing, so the holder keeps its earlier image and title.
        data?.let {
            Glide.with(d())
                .load(it.getImgUrl())
                .into(holder.itemView.findViewById<ImageView>(ViewIds.iv_pic))
            holder.getView<TextView>(ViewIds.tv_title).text = it.getMediaName()
        }
    }
}
