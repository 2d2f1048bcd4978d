/*
 * Shows one group's tasks, each row with an icon loaded by Glide, a title, a coin reward, an
 * action button and a divider. Clicking the button passes the row's TaskItemBean to the listener
 * given at construction. onCreateViewHolder inflates item_task_center and collects its six child
 * views into a RowBinding, throwing with the id of the first one it cannot find. onBindViewHolder
 * fills a row from the bean, choosing the button's label and background level from the
 * social-share check first and from the task state after.
 */
package com.ai.social.settings.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.TaskItemBean
import com.ai.lib.network.server.response_model.isSocialShareTask
import com.ai.lib.network.server.response_model.isSocialShareTaskStatusInit
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import app.databinding.RowBinding
import app.resources.DrawableRes
import com.bumptech.glide.request.RequestOptions
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds

class TaskCenterContentAdapter(var listener: OnTaskItemClickListener) :
    BaseQuickAdapter<TaskItemBean, TaskCenterContentAdapter.TaskItemViewHolder>() {

    class TaskItemViewHolder(val binding: RowBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): TaskItemViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.item_task_center, parent, false)
        // Look up every required child view; the first missing id is reported
        var id = ViewIds.iv_coin
        val ivCoin = ViewBindings.findChildViewById(view, id) as ImageView?
        if (ivCoin != null) {
            id = ViewIds.iv_pic
            val ivPic = ViewBindings.findChildViewById(view, id) as ImageView?
            if (ivPic != null) {
                id = ViewIds.tv_btn
                val tvBtn = ViewBindings.findChildViewById(view, id) as TextView?
                if (tvBtn != null) {
                    id = ViewIds.tv_coin
                    val tvCoin = ViewBindings.findChildViewById(view, id) as TextView?
                    if (tvCoin != null) {
                        id = ViewIds.tv_title
                        val tvTitle = ViewBindings.findChildViewById(view, id) as TextView?
                        if (tvTitle != null) {
                            id = ViewIds.view_line
                            val viewLine: View? = ViewBindings.findChildViewById(view, id)
                            if (viewLine != null) {
                                // The root must be a ConstraintLayout, or this cast throws.
                                return TaskItemViewHolder(
                                    RowBinding(
                                        view as ConstraintLayout,
                                        ivCoin,
                                        ivPic,
                                        tvBtn,
                                        tvCoin,
                                        tvTitle,
                                        viewLine
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onBindViewHolder(
        holder: TaskItemViewHolder,
        position: Int,
        item: TaskItemBean?
    ) {
        if (item != null) {
            // Shows icon_loading_white until the image loads. DiskCacheStrategy.ALL caches both
            // the source and the transformed images on disk.
            Glide.with(context).load(item.iconUrl).apply(RequestOptions.placeholderOf(DrawableRes.icon_loading_white))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.binding.ivPic)
            // Social share tasks show only the name; other tasks add their progress. For example,
            // name "Watch" with curProgress 1 and target 3 gives "Watch(1/3)".
            if (item.isSocialShareTask()) {
                holder.binding.tvTitle.text = "${item.name}"
            } else {
                holder.binding.tvTitle.text = "${item.name}(${item.curProgress}/${item.target})"
            }
            holder.binding.tvCoin.text = "+${item.reward}"
            // This check runs before the state is read, so any task it matches shows the level 2
            // "go" button whatever its state.
            if (item.isSocialShareTaskStatusInit()) {
                // Sets the level of the button's background drawable, which a level-aware drawable
                // uses to pick its look. The values used here are 0, 1 and 2.
                holder.binding.tvBtn.background.level = 2
                holder.binding.tvBtn.text = context.getString(StringResources.go)
            } else {
                when (item.state) {
                    // States 0 and 3 both show a faded pending button.
                    0, 3 -> {
                        holder.binding.tvBtn.background.level = 1
                        holder.binding.tvBtn.text = context.getString(StringResources.pending)
                        holder.binding.tvBtn.alpha = 0.6f
                    }

                    // State 1 shows collect on background level 2, the same level as the go
                    // button.
                    1 -> {
                        holder.binding.tvBtn.background.level = 2
                        holder.binding.tvBtn.text = context.getString(StringResources.collect)
                    }

                    // State 2 shows a more faded done button on level 0. A state outside 0 to 3
                    // leaves the button as the holder last had it.
                    2 -> {
                        holder.binding.tvBtn.background.level = 0
                        holder.binding.tvBtn.text = context.getString(StringResources.done)
                        holder.binding.tvBtn.alpha = 0.4f
                    }
                }
            }
            // Set on each bind so the click reports this bind's item, replacing the listener left
            // from the holder's previous position.
            holder.binding.tvBtn.setOnSingleClickListener { listener.onTaskItemClick(item) }
        }

        // Hides the divider only under the last row. Showing it on the other rows undoes the hide
        // on a holder recycled from a former last row. This runs even for a null item.
        if (position == itemCount - 1) {
            holder.binding.viewLine.hide()
        } else {
            holder.binding.viewLine.show()
        }

    }
}
