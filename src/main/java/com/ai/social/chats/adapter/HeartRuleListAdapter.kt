/*
 * Lists heart rules: each HeartRuleListResponse becomes a row with its description text and a
 * thumbnail loaded by Glide. onCreateViewHolder inflates item_heart_beat_intro_value, checks for
 * iv_head and tv_content, and wraps them in an ItemHeartBeatIntroValueBinding held by
 * RuleViewHolder. onBindViewHolder fills those two views.
 */
package com.ai.social.chats.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.HeartRuleListResponse
import com.ai.lib.view.AngleImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import app.databinding.ItemHeartBeatIntroValueBinding
import app.resource2.LayoutIds
import app.resource2.ViewIds

class HeartRuleListAdapter : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // Both casts assume the holder and item come from this adapter. The item cast accepts
        // null, and a null item leaves the row unchanged.
        val viewHolder: RuleViewHolder = holder as RuleViewHolder
        val response: HeartRuleListResponse? = item as HeartRuleListResponse?
        if(response != null){
            viewHolder.binding.tvContent.text = response.description
            // The thumbnail load uses the adapter's context and keeps both the source data and the
            // decoded image in the disk cache.
            Glide.with(context)
                .load(response.thumbnailUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.binding.ivHead)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_heart_beat_intro_value, parent, false)
        var id = ViewIds.iv_head
        val ivHead = ViewBindings.findChildViewById<AngleImageView>(view, id)
        if (ivHead != null) {
            id = ViewIds.tv_content
            val tvContent = ViewBindings.findChildViewById<TextView>(view, id)
            if (tvContent != null) {
                val binding = ItemHeartBeatIntroValueBinding(view as ConstraintLayout, ivHead, tvContent)
                return RuleViewHolder(binding)
            }
        }
        // If iv_head is missing, the message names iv_head; if only tv_content is missing, it
        // names tv_content.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class RuleViewHolder(val binding: ItemHeartBeatIntroValueBinding) : RecyclerView.ViewHolder(binding.root)

}
