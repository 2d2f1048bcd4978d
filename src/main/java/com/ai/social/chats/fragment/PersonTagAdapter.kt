package com.ai.social.chats.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RevenueDetailsBinding
import app.resource2.ColorRes
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.play.core.assetpacks.p0_2

/**
 * Each item has two selection states. The tag's flag drives the check icon and text colour, while
 * selectedTags, keyed by hint, drives the container's selected state.
 */
class PersonTagAdapter : BaseQuickAdapter<Any?, RecyclerView.ViewHolder>() {

    var selectedTags = HashSet<String>()

    /**
     * Must be assigned before any tag is clicked, or access throws.
     */
    lateinit var mTagListFragment: TagListFragment

    /**
     * A new click listener is set on each bind, so a recycled holder always acts on its current
     * tag. A null item leaves the label unchanged and counts as unflagged.
     */
    override fun j(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        holder as PersonTagViewHolder
        // 获取标签对象
        val tag = item as ChatInputState?

        tag?.let {
            // 设置标签内容
            (holder.binding.fifthProvider as TextView).text = tag.content
        }
        // 检查标签是否已选
        val isTagSelected = tag?.flag?:false

        // 根据选中状态设置可见性和样式
        (holder.binding.secondProvider as ImageView).visibility =
            if (isTagSelected) View.VISIBLE else View.GONE
        (holder.binding.fifthProvider as TextView).setTextColor(
            d().getColor(if (isTagSelected) ColorRes.color_9551FF else ColorRes.white)
        )

        // 设置容器的选中状态
        (holder.binding.fourthProvider as LinearLayout).isSelected = selectedTags.contains(tag?.hint ?: "")


        // 设置点击事件
        (holder.binding.fourthProvider as LinearLayout).setOnClickListener(TagItemClickListener(this, tag, isTagSelected, holder))
    }


    override fun l(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Not attached here, because RecyclerView attaches it.
        val view =
            LayoutInflater.from(parent.context).inflate(LayoutIds.item_vr_person_tag, parent, false)

        // id always holds the last looked-up ID, so the exception names the first missing view.
        var id = ViewIds.retryIv

        val firstProvider = p0_2.q(view, id) as ImageView?
        if (firstProvider != null) {
            // The layout root must be a LinearLayout, since the view holder also casts it back as
            // its item view.
            val root = view as LinearLayout
            id = ViewIds.titleTagLl
            val secondProvider = p0_2.q(view, id) as LinearLayout?
            if (secondProvider != null) {
                id = ViewIds.titleTagTv
                val fifthProvider = p0_2.q(view, id) as TextView?
                if (fifthProvider != null) {
                    // The arguments fill the binding slots in order: root, retryIv, root,
                    // titleTagLl, titleTagTv. j reads secondProvider as the icon, fourthProvider
                    // as the container and fifthProvider as the label.
                    val binding = RevenueDetailsBinding(
                        root,
                        firstProvider,
                        root,
                        secondProvider,
                        fifthProvider
                    )
                    return PersonTagViewHolder(binding)
                }
            }
        }
        val name = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }


    class PersonTagViewHolder(
        val binding: RevenueDetailsBinding
    ) : RecyclerView.ViewHolder(binding.firstProvider as LinearLayout)
}
