/*
 * Lists official messages, where each row shows the message content and, when a banner url is
 * present, the banner image. The banner is loaded by Glide without disk caching. A
 * ConstantLoadingListener built from the row's holder hides the row's loading view once the image
 * is ready, which is why the holder exposes its binding.
 */
package com.ai.social.settings.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemOfficialMessageBinding
import app.resource2.LayoutIds
import com.ai.lib.network.server.response_model.OfficialMsgBean
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter

class OfficialMessageAdapter : BaseQuickAdapter<OfficialMsgBean, OfficialMessageAdapter.OfficialMessageViewHolder>() {
  override fun onCreateViewHolder(
    context: Context,
    parent: ViewGroup,
    viewType: Int
  ): OfficialMessageViewHolder {
    val binding = ItemOfficialMessageBinding.bind(
      LayoutInflater.from(context).inflate(LayoutIds.item_official_message, parent, false))
    return OfficialMessageViewHolder(binding)
  }

  class OfficialMessageViewHolder(binding: ItemOfficialMessageBinding):RecyclerView.ViewHolder(binding.root) {
    val binding = binding
  }

  override fun onBindViewHolder(
    holder: OfficialMessageViewHolder,
    position: Int,
    item: OfficialMsgBean?
  ) {
    // A null item leaves the row untouched.
    item?.let {
      // A null or empty bannerUrl hides the picture, so no Glide request is made.
      if (it.bannerUrl.isNullOrEmpty()) {
        holder.binding.ivPic.hide()
      } else {
        holder.binding.ivPic.show()
        Glide.with(context).load(it.bannerUrl).diskCacheStrategy(DiskCacheStrategy.NONE)
          .listener(
            ConstantLoadingListener(holder)
          ).into(holder.binding.ivPic)
      }

      holder.binding.tvContent.text = it.content
    }
  }
}
