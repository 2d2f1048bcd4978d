/*
 * Shows heart-level entries as a list with two row kinds: type 1, a direct card, is used only at
 * position 0, and type 0, a level row, is used at every other position. Each addItemType call
 * registers a listener that inflates its own layout, checks that every required child view exists
 * and wraps them in a binding kept by its view holder. The listener's onBind then fills that
 * binding from a HeartIntroListResponse. Both kinds load a picture into ivPic through Glide and
 * write the level as 'L' followed by its number; the level row loads iconUrl, and the card loads
 * dynamicUrl with a fallback drawable.
 */
package com.ai.social.chats.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.HeartIntroListResponse
import com.ai.lib.utils.show
import com.ai.lib.view.AngleImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseMultiItemAdapter
import androidx.viewbinding.ViewBindings
import app.databinding.AiRequestPushPermissionBinding
import app.databinding.DirectCardBinding
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.ViewIds

class HeartIntroListAdapter :
    BaseMultiItemAdapter<HeartIntroListResponse>() {
    init {
            addItemType(0, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<HeartIntroListResponse, LevelViewHolder> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): LevelViewHolder {
                    // Inflating with a null parent drops the root element's own layout_width and
                    // layout_height attributes; the row gets its layout params when the
                    // RecyclerView attaches it.
                    val view = LayoutInflater.from(context).inflate(LayoutIds.item_heart_beat_intro, null, false)
                    // Each lookup first stores its id in id, so the throw below reports the first
                    // missing view, checked in the order bg_item, iv_lock, iv_pic, tv_content,
                    // tv_level, tv_title.
                    var id = ViewIds.bg_item
                    val bgItem = ViewBindings.findChildViewById<RelativeLayout>(view, id)
                    if (bgItem != null) {
                        id = ViewIds.iv_lock
                        val ivLock = ViewBindings.findChildViewById<ImageView>(view, id)
                        if (ivLock != null) {
                            id = ViewIds.iv_pic
                            val ivPic = ViewBindings.findChildViewById<AngleImageView>(view, id)
                            if (ivPic != null) {
                                id = ViewIds.tv_content
                                val tvContent = ViewBindings.findChildViewById<TextView>(view, id)
                                if (tvContent != null) {
                                    id = ViewIds.tv_level
                                    val tvLevel = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (tvLevel != null) {
                                        id = ViewIds.tv_title
                                        val tvTitle = ViewBindings.findChildViewById<TextView>(view, id)
                                        if (tvTitle != null) {
                                            val binding = AiRequestPushPermissionBinding(
                                                view as FrameLayout, bgItem, ivLock, ivPic, tvContent, tvLevel, tvTitle
                                            )
                                            return LevelViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    val resourceName = view.resources.getResourceName(id)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }

            // Returning false tells RecyclerView not to recycle a holder whose recycling failed
            // because of transient state.
            override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
                    return false
                }

            // A null item skips binding, so the views keep their previous content.
            override fun onBind(holder: LevelViewHolder, position: Int, item: HeartIntroListResponse?) {
                if(item != null){
                    // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded image
                    // on disk, so a later load of the same URL can be served from disk.
                    Glide.with(context).load(item.iconUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.binding.ivPic)
                    holder.binding.tvContent.setText(item.levelDescription)
                    // For example, level 3 shows as "L3".
                    holder.binding.tvLevel.setText(StringBuilder().append('L').append(item.level).toString())
                    // bgItem's selected state is set from item.state on every bind, so a recycled
                    // row takes the new item's value instead of keeping the old one.
                    holder.binding.bgItem.isSelected = item.state
                    holder.binding.tvTitle.show()
                    holder.binding.tvTitle.setText(item.levelTitle)
                }
            }

            override fun isFullSpanItem(viewType: Int): Boolean {
                    return false
                }

        })
        // Type 1 is the direct card. Its lookups run in the order bg_item, btn_unlock_heart_lvl,
        // iv_apng_bg, iv_pic, tv_content, tv_level, tv_title, and the throw below names the first
        // one missing.
        addItemType(1, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<HeartIntroListResponse, DynamicViewHolder> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): DynamicViewHolder {
                val view = LayoutInflater.from(context).inflate(LayoutIds.item_hrtlvl_direct_card, null, false)
                var id = ViewIds.bg_item
                val bgItem = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                if (bgItem != null) {
                    id = ViewIds.btn_unlock_heart_lvl
                    val btnUnlockHeartLvl = ViewBindings.findChildViewById<TextView>(view, id)
                    if (btnUnlockHeartLvl != null) {
                        id = ViewIds.iv_apng_bg
                        val ivApngBg = ViewBindings.findChildViewById<LottieAnimationView>(view, id)
                        if (ivApngBg != null) {
                            id = ViewIds.iv_pic
                            val ivPic = ViewBindings.findChildViewById<AngleImageView>(view, id)
                            if (ivPic != null) {
                                id = ViewIds.tv_content
                                val tvContent = ViewBindings.findChildViewById<TextView>(view, id)
                                if (tvContent != null) {
                                    id = ViewIds.tv_level
                                    val tvLevel = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (tvLevel != null) {
                                        id = ViewIds.tv_title
                                        val tvTitle = ViewBindings.findChildViewById<TextView>(view, id)
                                        if (tvTitle != null) {
                                            val binding = DirectCardBinding(
                                                view as FrameLayout, bgItem, btnUnlockHeartLvl, ivApngBg, ivPic,
                                                tvContent, tvLevel, tvTitle
                                            )
                                            return DynamicViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
                return false
            }

            // A null item skips binding here too, leaving the card's views as they were last set.
            override fun onBind(holder: DynamicViewHolder, position: Int, item: HeartIntroListResponse?) {
                if(item != null){
                    // The card loads dynamicUrl, not iconUrl, and shows icon_hrtlvl_head while the
                    // image loads and when the load fails.
                    Glide.with(context).load(item.dynamicUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(DrawableRes.icon_hrtlvl_head)
                        .error(DrawableRes.icon_hrtlvl_head)
                        .into(holder.binding.ivPic)
                    holder.binding.tvContent.setText(item.levelDescription)
                    holder.binding.tvLevel.setText(StringBuilder().append('L').append(item.level).toString())
                    holder.binding.tvLevel.show()
                    holder.binding.tvTitle.setText(item.levelTitle)
                }


            }

            override fun isFullSpanItem(viewType: Int): Boolean {
                return false
            }
        })
        // The type depends on position alone, not on the item's data. For example, a list of four
        // entries shows one direct card followed by three level rows.
        onItemViewType { position, _ -> if (position == 0) 1 else 0 }
    }


    /**
     * The holders only carry their bindings; all view setup happens in the listeners above.
     */
    class LevelViewHolder(val binding: AiRequestPushPermissionBinding) : RecyclerView.ViewHolder(binding.root) {
    }
    class DynamicViewHolder(val binding: DirectCardBinding) : RecyclerView.ViewHolder(binding.root){

    }
}
