/*
 * Shows a list of SettingFunBean rows, each with an icon, a name, a value text and a divider line
 * under it. The adapter base class calls onCreateViewHolder to inflate item_set_up and wrap its
 * child views in a SetUpItemBinding, then calls onBindViewHolder to fill a holder for one
 * position. Holders are reused across positions, so binding sets the divider's visibility on every
 * call.
 */
package com.ai.social.settings.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.social.settings.bean.SettingFunBean
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import app.databinding.SetUpItemBinding
import app.resource2.LayoutIds
import app.resource2.ViewIds

class SetUpAdapter : BaseQuickAdapter<SettingFunBean, SetUpAdapter.SetUpViewHolder>() {
    class SetUpViewHolder(val binding: SetUpItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    /**
     * The binding is built only when all five child views are found. The lookups are nested, so
     * the first null ends the search and leaves its id in id for the exception message.
     */
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): SetUpViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.item_set_up, parent, false)
        // Look up every required child view; the first missing id is reported
        var id = ViewIds.iv_pic
        val ivPic = ViewBindings.findChildViewById(view, id) as ImageView?
        if (ivPic != null) {
            id = ViewIds.ll_play
            val llPlay = ViewBindings.findChildViewById(view, id) as LinearLayout?
            if (llPlay != null) {
                id = ViewIds.tv_name
                val tvName = ViewBindings.findChildViewById(view, id) as TextView?
                if (tvName != null) {
                    id = ViewIds.tv_value
                    val tvValue = ViewBindings.findChildViewById(view, id) as TextView?
                    if (tvValue != null) {
                        id = ViewIds.view_line
                        val viewLine: View? = ViewBindings.findChildViewById(view, id)
                        if (viewLine != null) {
                            // The root is cast to ConstraintLayout, so this cast throws if
                            // item_set_up's root is any other view type.
                            return SetUpViewHolder(
                                SetUpItemBinding(view as ConstraintLayout, ivPic, llPlay, tvName, tvValue, viewLine)
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onBindViewHolder(
        holder: SetUpViewHolder,
        position: Int,
        item: SettingFunBean?
    ) {
        // A null item leaves the texts and icon from whatever position the holder last showed;
        // only the divider below is still updated.
        if (item != null) {
            holder.binding.tvName.text = item.title
            holder.binding.ivPic.setImageResource(item.imgRes)
            holder.binding.tvValue.text = item.value
        }
        // The divider is hidden only under the last row; with 4 items, position 3 hides it and
        // positions 0 to 2 show it. The show branch is needed because a recycled holder may carry
        // the hidden state from a former last row.
        if (position == itemCount - 1) {
            holder.binding.viewLine.hide()
        } else {
            holder.binding.viewLine.show()
        }
    }
}
