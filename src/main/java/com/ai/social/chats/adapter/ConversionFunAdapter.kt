/*
 * Shows a list of entries, each with an icon and a title, built from ConversionFunBean items.
 * onCreateViewHolder inflates the item layout and builds the binding by hand, and fails as soon as
 * a required child is missing. onBindViewHolder fills the image and text, then sets the start
 * margin by position so the first entry gets a wider leading gap than the rest.
 */
package com.ai.social.chats.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.ConversionFunBean
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import app.databinding.ItemConversionFunBinding
import app.resource2.LayoutIds
import app.resource2.ViewIds

class ConversionFunAdapter :
    BaseQuickAdapter<Any, ConversionFunAdapter.ConversionFunViewHolder>() {

    class ConversionFunViewHolder(val binding: ItemConversionFunBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ConversionFunViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds.item_conversion_fun, parent, false)
        // id tracks the view being looked up so a missing one can be reported
        var id = ViewIds.constant_item
        /**
         * findChildViewById returns null when no descendant has the id, so each lookup guards the
         * next one; the first null falls through to the throw with id still naming the view that
         * is missing.
         */
        val layout = ViewBindings.findChildViewById(view, id) as ConstraintLayout?
        if (layout != null) {
            id = ViewIds.iv_logo
            val logo = ViewBindings.findChildViewById(view, id) as ImageView?
            if (logo != null) {
                id = ViewIds.tv_title
                val title = ViewBindings.findChildViewById(view, id) as TextView?
                if (title != null) {
                    val viewBinding = ItemConversionFunBinding(view as ConstraintLayout, layout, logo, title)
                    return ConversionFunViewHolder(viewBinding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(
        holder: ConversionFunViewHolder,
        position: Int,
        item: Any?
    ) {
        // A null item leaves the holder untouched, while a non-null item of another type makes the
        // cast throw ClassCastException.
        val bean = item as ConversionFunBean?
        bean?.let {
            holder.binding.ivLogo.setImageResource(it.resId)
            holder.binding.tvTitle.text = it.title

            var lp = holder.binding.constantItem.layoutParams as ConstraintLayout.LayoutParams

            // Both branches set the margin because holders are recycled, and a holder first bound
            // at position 0 would otherwise keep its 16dp gap elsewhere. Adding 0.5 before
            // truncating rounds to the nearest pixel: at density 1.33, 16dp is 21.78 so 21 px, and
            // 8dp is 11.14 so 11 px.
            if (position == 0) {
                lp.marginStart =
                    (AppSession.application.resources.displayMetrics.density * 16f + 0.5f).toInt()
            } else {
                lp.marginStart =
                    (AppSession.application.resources.displayMetrics.density * 8f + 0.5f).toInt()
            }

            // Assigning the params back requests a new layout; changing fields on the existing
            // object alone does not.
            holder.binding.constantItem.layoutParams = lp
        }
    }
}
