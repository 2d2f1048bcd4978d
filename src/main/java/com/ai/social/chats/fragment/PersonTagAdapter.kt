/*
 * Binds ChatInputState tags into rows. Each row shows the tag's content, shows an icon and purple
 * text when the tag's flag is set, and marks its container selected when the tag's hint is in
 * selectedTags. Each bind gives its row a TagItemClickListener, which changes the shared
 * selectedTags. mTagListFragment must be assigned before a flagged tag is clicked, or the
 * listener's call to it throws.
 */
package com.ai.social.chats.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemVrPersonTagBinding
import app.resource2.ColorRes
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings

class PersonTagAdapter : BaseQuickAdapter<Any?, RecyclerView.ViewHolder>() {

    /**
     * Holds tag hints, not contents; a null hint is looked up as the empty string.
     */
    var selectedTags = HashSet<String>()

    lateinit var mTagListFragment: TagListFragment

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // This cast holds because every holder comes from onCreateViewHolder below.
        holder as PersonTagViewHolder
        // 获取标签对象
        val tag = item as ChatInputState?

        tag?.let {
            // 设置标签内容
            holder.binding.titleTagTv.text = tag.content
        }
        // 检查标签是否已选
        val isTagSelected = tag?.flag?:false

        // 根据选中状态设置可见性和样式
        holder.binding.retryIv.visibility =
            if (isTagSelected) View.VISIBLE else View.GONE
        // The text colour follows the tag's own flag, while the container's selected state follows
        // selectedTags, so the two can differ.
        holder.binding.titleTagTv.setTextColor(
            context.getColor(if (isTagSelected) ColorRes.color_9551FF else ColorRes.white)
        )

        // 设置容器的选中状态
        holder.binding.titleTagLl.isSelected = selectedTags.contains(tag?.hint ?: "")


        // 设置点击事件
        holder.binding.titleTagLl.setOnClickListener(TagItemClickListener(this, tag, isTagSelected, holder))
    }


    /**
     * It inflates the row and checks each required child view in turn, building the binding only
     * when all three are found.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(LayoutIds.item_vr_person_tag, parent, false)

        // id always holds the last ID looked up, so the exception at the end names the view that
        // was missing.
        var id = ViewIds.retryIv

        val firstProvider = ViewBindings.findChildViewById(view, id) as ImageView?
        if (firstProvider != null) {
            // The layout's root must be a LinearLayout, or this cast throws.
            val root = view as LinearLayout
            id = ViewIds.titleTagLl
            val secondProvider = ViewBindings.findChildViewById(view, id) as LinearLayout?
            if (secondProvider != null) {
                id = ViewIds.titleTagTv
                val fifthProvider = ViewBindings.findChildViewById(view, id) as TextView?
                if (fifthProvider != null) {
                    // onBindViewHolder reads retryIv as the icon, titleTagLl as the container and
                    // titleTagTv as the label.
                    val binding = ItemVrPersonTagBinding(
                        root,
                        firstProvider,
                        secondProvider,
                        fifthProvider
                    )
                    return PersonTagViewHolder(binding)
                }
            }
        }
        // This is reached only when one of the three child views is missing.
        val name = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }


    class PersonTagViewHolder(
        val binding: ItemVrPersonTagBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
