/*
 * Lists the fields of a creation form, each with a name, an optional required mark and a nested,
 * wrapping grid of choices. Each bind builds a fresh FieldOptionsAdapter over the field's options
 * and attaches an OptionClickListener of type 0. That listener writes the picked option into the
 * bean and into the shared CreateVPViewModel, and it uses the held activity as well.
 */
package com.ai.social.chats.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ai.social.chats.bean.FieldBean
import com.ai.social.chats.vm.CreateVPViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import androidx.viewbinding.ViewBindings
import app.databinding.ItemCreateVpBasicBinding
import app.resource2.LayoutIds
import app.resource2.ViewIds

class FieldAdapter(val activity: Activity, val viewModel: CreateVPViewModel) :
    BaseQuickAdapter<Any, FieldAdapter.FieldViewHolder>() {

    class FieldViewHolder(val binding: ItemCreateVpBasicBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): FieldViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds.item_create_vp_basic, parent, false)
        // id tracks the view being looked up so a missing one can be reported
        var id = ViewIds.rv_create_vp_field_items
        /**
         * Each lookup runs only if the one before it found its view; the first null leaves id on
         * the missing view for the exception below.
         */
        val fieldItems = ViewBindings.findChildViewById(view, id) as RecyclerView?
        if (fieldItems != null) {
            id = ViewIds.tv_create_field_name
            val fieldName = ViewBindings.findChildViewById(view, id) as TextView?
            if (fieldName != null) {
                id = ViewIds.tv_required_sign
                val requiredSign = ViewBindings.findChildViewById(view, id) as TextView?
                if (requiredSign != null) {
                    val viewBinding =
                        ItemCreateVpBasicBinding(view as ConstraintLayout, fieldItems, fieldName, requiredSign)
                    return FieldViewHolder(viewBinding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(
        holder: FieldViewHolder,
        position: Int,
        item: Any?
    ) {
        // Null items skip binding; items of any other type fail the cast.
        val bean = item as FieldBean?
        bean?.let {
            // A new child adapter is made on every bind and tied to this field's bean, so a
            // recycled holder never keeps the previous field's options.
            val childAdapter = FieldOptionsAdapter(
                viewModel,
                it
            )
            holder.binding.tvCreateFieldName.text = it.fieldName
            // GONE rather than INVISIBLE, so an optional field reserves no room for the mark.
            holder.binding.tvRequiredSign.visibility = if (it.required) View.VISIBLE else View.GONE
            holder.binding.rvCreateVpFieldItems.let { rv ->
                rv.layoutManager = FlexboxLayoutManager(rv.context, FlexDirection.ROW, FlexWrap.WRAP)
                // The inner list's height is carried by the outer scroll rather than scrolling on
                // its own.
                rv.isNestedScrollingEnabled = false
                childAdapter.submitList(bean.fieldOptions)
                rv.adapter = childAdapter
                // The listener gets this adapter and the bean so it can update chosenPos and
                // fieldValue on the bean and the codes in viewModel.
                childAdapter.setOnItemClickListener(OptionClickListener(this, bean, 0))
            }
        }
    }
}
