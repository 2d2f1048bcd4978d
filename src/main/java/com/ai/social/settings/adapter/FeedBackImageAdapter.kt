/*
 * Shows feedback images, where an entry whose url is "-1" stands for the add slot and every other
 * entry shows its image with a delete button. Taps go back to the owner through onAddClick and
 * onDeleteClick with the row position. The adapter itself never changes items.
 */
package com.ai.social.settings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resource2.DrawableRes
import com.ai.social.settings.bean.ImageBean
import com.bumptech.glide.Glide
import app.databinding.ItemFeedBackBinding

class FeedBackImageAdapter(
    private var items: MutableList<ImageBean>,
    private var onAddClick : (position:Int)->Unit,
    var onDeleteClick : (position:Int)->Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ConstraintViewHolder).run {
            // For the "-1" add slot, the plus sign shows, the delete button hides, and the
            // unselected background drawable loads in place of a photo.
            if (items[position].url == "-1") {
                binding.ivAddImgSign.visibility = View.VISIBLE
                binding.ivFeedbackDelete.visibility = View.GONE
                Glide.with(holder.itemView.context).load(DrawableRes.bg_feedback_item_unselected).into(binding.ivFeedback)
                binding.ivAddImgSign.setOnClickListener {
                    onAddClick(position)
                }
            } else {
                binding.ivFeedbackDelete.visibility = View.VISIBLE
                binding.ivFeedbackDelete.setOnClickListener {
                    onDeleteClick(position)
                }
                // Real entries load their url with Glide into the same image view.
                Glide.with(holder.itemView.context).load(items[position].url).into(binding.ivFeedback)
                binding.ivAddImgSign.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ConstraintViewHolder(ItemFeedBackBinding.inflate(
            LayoutInflater.from(parent.context),parent,false))
    }
}
