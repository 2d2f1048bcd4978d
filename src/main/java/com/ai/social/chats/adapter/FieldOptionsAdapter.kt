/*
 * Renders one field's options, where an option whose content is "Customize" shows an editable box
 * instead of a text label. Selection lives in each OptionBean's isSelect and is mirrored onto a
 * view's selected state at bind time. OptionClickListener changes isSelect and calls notify to
 * rebind. The adapter also keeps a bound EditText in editable, which that listener clears when an
 * option with configCode "2" is picked.
 */
package com.ai.social.chats.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.chats.bean.FieldBean
import com.ai.social.chats.bean.OptionBean
import com.ai.social.chats.vm.CreateVPViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import app.databinding.ItemHolder
import app.resource2.LayoutIds
import app.resource2.ViewIds

class FieldOptionsAdapter(val viewModel: CreateVPViewModel, val fieldBean: FieldBean) :
    BaseQuickAdapter<Any, FieldOptionsAdapter.FieldOptionViewHolder>() {

    class FieldOptionViewHolder(val binding: ItemHolder) : RecyclerView.ViewHolder(binding.layout)

    /**
     * Assigned on every bind, so it holds the EditText of whichever holder was bound most
     * recently; reading it before any bind throws UninitializedPropertyAccessException.
     */
    lateinit var editable: EditText

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): FieldOptionViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds.item_create_vp_field, parent, false)
        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        val layout = view as ConstraintLayout
        // id tracks the view being looked up so a missing one can be reported
        var id = ViewIds.edit_custom_field
        val editCustomField = ViewBindings.findChildViewById(view, id) as EditText?
        if (editCustomField != null) {
            id = ViewIds.tv_field_option
            val fieldOption = ViewBindings.findChildViewById(view, id) as TextView?
            if (fieldOption != null) {
                // The root is passed in both of ItemHolder's first two slots.
                val fieldOptionViewHolder = ItemHolder(layout, layout, editCustomField, fieldOption, 0)
                return FieldOptionViewHolder(fieldOptionViewHolder)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(
        holder: FieldOptionViewHolder,
        position: Int,
        item: Any?
    ) {
        val bean = item as OptionBean?
        bean?.let {
            // Rows are recycled, so each branch sets both visibilities instead of relying on the
            // inflated defaults.
            val editCustomField = holder.binding.second as EditText
            editable = editCustomField
            if (it.content == "Customize") {
                editCustomField.visibility = View.VISIBLE
                holder.binding.textView.visibility = View.GONE
                // The hint reuses the content, so the box shows the option's name until text is
                // typed.
                editCustomField.hint = it.content
                editCustomField.setOnSingleClickListener(
                    onClickListener = FieldOptionClick(this, it, editCustomField)
                )
            } else {
                editCustomField.visibility = View.GONE
                holder.binding.textView.visibility = View.VISIBLE
                holder.binding.textView.text = it.content
            }
            (holder.binding.view as View).isSelected = it.isSelect
        }
    }
}
