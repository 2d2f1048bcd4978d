package com.ai.social.chats.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.social_model.ReportContentItem
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.chats.vm.ConversationViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.play.core.assetpacks.p0_2
import report.ReportContentBinding
import app.resource2.LayoutIds
import app.resource2.ViewIds

/**
 * chosenItems is shared with every ReportCheckListener created in onBindViewHolder, and those
 * listeners add and remove entries in it.
 */
class ReportContentAdapter(val viewModel:ConversationViewModel,val chosenItems:MutableList<ReportContentItem>) : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val viewHolder : ReportItemViewHolder = holder as ReportItemViewHolder
        val item : ReportContentItem? = item as ReportContentItem?
        if(item != null){
            viewHolder.itemBinding.tvReportItemDesc.text = item.reportItemText
            // A tap anywhere on the row clicks the checkbox. That toggles it and fires the check
            // listener set below.
            viewHolder.itemBinding.itemReportContent.setOnSingleClickListener {
                viewHolder.itemBinding.btnChooseItem.performClick()
            }
            // The listener is replaced on every bind, so a recycled checkbox reports to the item
            // it now shows.
            viewHolder.itemBinding.btnChooseItem.setOnCheckedChangeListener(ReportCheckListener(item,this))

        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder : ReportItemViewHolder
        val view = LayoutInflater.from(context).inflate(LayoutIds.layout_report_content_item, parent, false)
        var id = ViewIds.btn_choose_item
        val btnChooseItem = p0_2.q<CheckBox>(view, id)
        if (btnChooseItem != null) {
            // The root is the row container itself, so it is passed to the binding twice: as the
            // root and as itemReportContent.
            val itemReportContent = view as LinearLayoutCompat
            id = ViewIds.tv_report_item_desc
            val tvReportItemDesc = p0_2.q<TextView>(view, id)
            if (tvReportItemDesc != null) {
                val binding : ReportContentBinding = ReportContentBinding(itemReportContent, btnChooseItem, itemReportContent, tvReportItemDesc)

                viewHolder = ReportItemViewHolder(binding)
                return viewHolder
            }
        }
        // Reached only when a lookup returned null. id then holds the missing view's id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class ReportItemViewHolder(val itemBinding:ReportContentBinding) : RecyclerView.ViewHolder(itemBinding.getRoot()) {
    }
}
