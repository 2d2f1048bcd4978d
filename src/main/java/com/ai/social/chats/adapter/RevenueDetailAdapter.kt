/*
 * Shows income detail records: each VPIncomeDetailBean becomes a row with its formatted creation
 * time, its content text and its realCoins value. onCreateViewHolder inflates
 * item_layout_revenue_detail and requires eight child views, throwing with the id of the first one
 * missing. onBindViewHolder sets only three of them, so the icons, title, label and placeholder
 * keep whatever the layout defines.
 */
package com.ai.social.chats.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.VPIncomeDetailBean
import com.ai.lib.utils.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import app.databinding.ItemLayoutRevenueDetailBinding
import app.resource2.LayoutIds
import app.resource2.ViewIds

class RevenueDetailAdapter : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // The casts assume items are VPIncomeDetailBean objects and holders came from
        // onCreateViewHolder; a null item leaves the row as it was last bound.
        val viewHolder: RevenueViewHolder = holder as RevenueViewHolder
        val response: VPIncomeDetailBean? = item as VPIncomeDetailBean?
        if(response != null){
            // createTime is formatted by DateUtils.formatDate with the pattern yyyy/MM/dd HH:mm,
            // giving year, month and day followed by 24-hour hours and minutes.
            viewHolder.binding.tvIncomeTime.setText(DateUtils.formatDate(response.createTime,"yyyy/MM/dd HH:mm"))
            viewHolder.binding.tvIncomeDesc.text = response.content
            // realCoins is shown through toString with no grouping or currency mark, so 1500 shows
            // as 1500.
            viewHolder.binding.tvIncomeValue.setText(response.realCoins.toString())
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_layout_revenue_detail, parent, false)
        // The lookups run in the order iv_icon_coin, iv_income_icon, tv_income_desc,
        // tv_income_time, tv_income_title, tv_income_value, tv_label_income, view_place_holder. id
        // is overwritten before each one, so the exception below names the first missing view.
        var id = ViewIds.iv_icon_coin
        val ivIconCoin = ViewBindings.findChildViewById<ImageView>(view, id)
        if (ivIconCoin != null) {
            id = ViewIds.iv_income_icon
            val ivIncomeIcon = ViewBindings.findChildViewById<ImageView>(view, id)
            if (ivIncomeIcon != null) {
                id = ViewIds.tv_income_desc
                val tvIncomeDesc = ViewBindings.findChildViewById<TextView>(view, id)
                if (tvIncomeDesc != null) {
                    id = ViewIds.tv_income_time
                    val tvIncomeTime = ViewBindings.findChildViewById<TextView>(view, id)
                    if (tvIncomeTime != null) {
                        id = ViewIds.tv_income_title
                        val tvIncomeTitle = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tvIncomeTitle != null) {
                            id = ViewIds.tv_income_value
                            val tvIncomeValue = ViewBindings.findChildViewById<TextView>(view, id)
                            if (tvIncomeValue != null) {
                                id = ViewIds.tv_label_income
                                val tvLabelIncome = ViewBindings.findChildViewById<TextView>(view, id)
                                if (tvLabelIncome != null) {
                                    id = ViewIds.view_place_holder
                                    val viewPlaceHolder = ViewBindings.findChildViewById<View>(view, id)
                                    if (viewPlaceHolder != null) {
                                        // The root is cast to ConstraintLayout, so a layout whose
                                        // root has another type throws ClassCastException here.
                                        val binding = ItemLayoutRevenueDetailBinding(
                                            view as ConstraintLayout, ivIconCoin, ivIncomeIcon, tvIncomeDesc,
                                            tvIncomeTime, tvIncomeTitle, tvIncomeValue, tvLabelIncome, viewPlaceHolder
                                        )
                                        return RevenueViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class RevenueViewHolder(val binding: ItemLayoutRevenueDetailBinding):RecyclerView.ViewHolder(binding.root)
}
