/*
 * Adapter for a grid of share targets: each MediaConfigItem gets an item_social_media_share cell,
 * with its picture loaded from imgUrl through Glide and its title set to mediaName.
 */
package com.ai.social.settings.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.ai.lib.network.server.response_model.MediaConfigItem
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter

class MediaShareAdapter : BaseQuickAdapter<MediaConfigItem, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(LayoutIds.item_social_media_share, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, data: MediaConfigItem?) {
        // A null item binds nothing. Glide's into() on a reused ImageView cancels that view's
        // earlier load before starting the new one.
        data?.let {
            Glide.with(context)
                .load(it.imgUrl)
                .into(holder.getView<ImageView>(ViewIds.iv_pic))
            holder.getView<TextView>(ViewIds.tv_title).text = it.mediaName
        }
    }
}
