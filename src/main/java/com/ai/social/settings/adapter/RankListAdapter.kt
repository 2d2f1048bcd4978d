/*
 * Lists rank entries, where each row shows the rank number, two avatars and a coin amount. The
 * entry whose userId matches AppSession.getUserId() also gets a highlighted background. Because
 * rows are recycled, the holder records the layout's text colour and background when it is
 * created. Every bind then either applies rank or user styling or restores those recorded
 * defaults.
 */
package com.ai.social.settings.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemRankListBinding
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import com.ai.lib.network.server.social_model.RankListItemBean
import com.ai.lib.utils.AppSession
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import imagetransforms.ImageTransforms

class RankListAdapter : BaseQuickAdapter<RankListItemBean, RankListAdapter.RankListViewHolder>() {
  override fun onCreateViewHolder(
    context: Context,
    parent: ViewGroup,
    viewType: Int
  ): RankListViewHolder {
    val view = LayoutInflater.from(context).inflate(LayoutIds.item_rank_list, parent, false)
    val binding = ItemRankListBinding.bind(view)
    return RankListViewHolder(binding)
  }

  class RankListViewHolder(binding: ItemRankListBinding) : RecyclerView.ViewHolder(binding.root){
    val binding = binding
    // What the layout gives the row, put back when a recycled row loses its rank colour or highlight
    val defaultRankColor = binding.tvRank.currentTextColor
    val defaultBackground = binding.layout.background
  }

  override fun onBindViewHolder(holder: RankListViewHolder, position: Int, item: RankListItemBean?) {
    // Inside this block the item is named binding, while holder.binding is the row's view binding.
    item?.let {
      binding -> holder.binding.tvRank.text = binding.sort.toString()

      // Ranks 1, 2 and 3 get gold, silver and bronze gradients; other ranks go back to the plain colour.
      when(binding.sort){
        // For example, a row reused from rank 2 for rank 7 falls through to the else branch, so
        // its rank text goes back to defaultRankColor.
        1 -> holder.binding.tvRank.setGradientColors(intArrayOf(Color.parseColor("#FFFFE98A"), Color.parseColor("#FFE9A416")))
        2-> holder.binding.tvRank.setGradientColors(intArrayOf(Color.parseColor("#FFEEEEEE"), Color.parseColor("#FF7D7F9B")))
        3 -> holder.binding.tvRank.setGradientColors(intArrayOf(Color.parseColor("#FFB3968C"), Color.parseColor("#FF95640F")))
        else -> holder.binding.tvRank.setTextColor(holder.defaultRankColor)
      }

      // Both avatars load with ImageTransforms.avatarTransformation, show icon_default_head while
      // loading or on error, and skip disk caching. Passing the view to Glide.with ties each
      // request to that view.
      Glide.with(holder.binding.ivPelralixPic).load(binding.pelraLixImage)
        .transform(ImageTransforms.avatarTransformation)
        .placeholder(DrawableRes.icon_default_head)
        .error(DrawableRes.icon_default_head)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .into(holder.binding.ivPelralixPic)


      Glide.with(holder.binding.ivRealPic)
        .load(binding.topUserImage)
        .transform(ImageTransforms.avatarTransformation)
        .placeholder(DrawableRes.icon_default_head)
        .error(DrawableRes.icon_default_head)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .into(holder.binding.ivRealPic)
      holder.binding.tvMoney.text = binding.coin.toString()

      // Only the entry whose userId equals AppSession.getUserId() gets the highlight, and every
      // other row gets the cached default background back.
      if(binding.userId == AppSession.getUserId()){
        holder.binding.layout.setBackgroundResource(DrawableRes.bg_rank_list_item_30p_fd9cff)
      } else {
        holder.binding.layout.background = holder.defaultBackground
      }
    }
  }
}
