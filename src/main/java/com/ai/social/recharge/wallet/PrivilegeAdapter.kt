/*
 * Lists privilege entries as rows with a remote icon loaded through Glide and a description drawn
 * with a fixed two-colour gradient. View holders are built by hand: onCreateViewHolder looks up
 * each required child view by id and wraps them in ItemCoinPrivilegeBinding, and onBindViewHolder
 * fills that binding.
 */
package com.ai.social.recharge.wallet

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemCoinPrivilegeBinding
import com.ai.lib.pay_model.PrivilegeContent
import com.ai.lib.view.GradientTextView
import com.ai.social.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings

class PrivilegeAdapter : BaseQuickAdapter<PrivilegeContent, PrivilegeAdapter.PrivilegeViewHolder>() {

    override fun onBindViewHolder(holder: PrivilegeViewHolder, position: Int, item: PrivilegeContent?) {
        // A null item leaves the row untouched, so a recycled row keeps whatever it showed before.
        item?.let { privilegeContent ->
            holder.binding.run {
                Glide.with(ivPrivilegeIcon).load(privilegeContent.iconUrl).into(ivPrivilegeIcon)
                tvPrivilegeDesc.text = privilegeContent.content
                tvPrivilegeDesc.setGradientColors(
                    intArrayOf(
                        Color.parseColor("#DF81FF"),
                        Color.parseColor("#FFFFFF"),
                    ),
                )
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): PrivilegeViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_coin_privilege, parent, false)
        // Bind the item views, failing on the first missing id
        var missingId = R.id.iv_privilege_icon
        val ivPrivilegeIcon: ImageView? = ViewBindings.findChildViewById(view, missingId)
        if (ivPrivilegeIcon != null) {
            missingId = R.id.tv_privilege_desc
            val tvPrivilegeDesc: GradientTextView? = ViewBindings.findChildViewById(view, missingId)
            if (tvPrivilegeDesc != null) {
                // The layout root must be a LinearLayoutCompat, or the cast inside this call
                // throws ClassCastException.
                return PrivilegeViewHolder(
                    ItemCoinPrivilegeBinding(view as LinearLayoutCompat, ivPrivilegeIcon, tvPrivilegeDesc),
                )
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId),
        )
    }

    class PrivilegeViewHolder(val binding: ItemCoinPrivilegeBinding) : RecyclerView.ViewHolder(binding.root)
}
