/*
 * Builds the report picker as nested lists: ReportContentAdapter shows one section per
 * ReportContentBean and gives each section a ReportItemAdapter for its rows. Every section's
 * ReportItemAdapter receives the same reportItems list, so selections from all sections gather in
 * one list. Checking a row goes through ReportCheckListener, which updates that list and posts it
 * to the ConversationViewModel.
 */
package com.ai.social.chats.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.social_model.ReportContentBean
import com.ai.lib.network.server.social_model.ReportContentItem
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.chats.vm.ConversationViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import databinding.LayoutReportContentBinding
import report.ReportContentBinding
import app.resource2.LayoutIds
import app.resource2.ViewIds

/**
 * The rows of one report section. chosenItems is shared with every ReportCheckListener created in onBindViewHolder, and those
 * listeners add and remove entries in it.
 */
class ReportItemAdapter(val viewModel:ConversationViewModel,val chosenItems:MutableList<ReportContentItem>) : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val viewHolder : ReportItemViewHolder = holder as ReportItemViewHolder
        val item : ReportContentItem? = item as ReportContentItem?
        if(item != null){
            viewHolder.itemBinding.tvReportItemDesc.text = item.reportItemText
            // Tapping anywhere on the row clicks the check box, so the row and the box toggle the
            // selection the same way.
            viewHolder.itemBinding.itemReportContent.setOnSingleClickListener {
                viewHolder.itemBinding.btnChooseItem.performClick()
            }
            // The old listener is removed before isChecked is set. Otherwise, restoring the state
            // of a recycled row would fire the previous item's listener and add or remove the
            // wrong entry in chosenItems.
            viewHolder.itemBinding.btnChooseItem.setOnCheckedChangeListener(null)
            // The checked state is read from chosenItems through contains, so it depends on how
            // ReportContentItem defines equality.
            viewHolder.itemBinding.btnChooseItem.isChecked = chosenItems.contains(item)
            viewHolder.itemBinding.btnChooseItem.setOnCheckedChangeListener(ReportCheckListener(item,this))

        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder : ReportItemViewHolder
        val view = LayoutInflater.from(context).inflate(LayoutIds.layout_report_content_item, parent, false)
        var id = ViewIds.btn_choose_item
        val btnChooseItem = ViewBindings.findChildViewById<CheckBox>(view, id)
        if (btnChooseItem != null) {
            // The root view is also the row container, so it appears twice in the
            // ReportContentBinding call.
            val itemReportContent = view as LinearLayoutCompat
            id = ViewIds.tv_report_item_desc
            val tvReportItemDesc = ViewBindings.findChildViewById<TextView>(view, id)
            if (tvReportItemDesc != null) {
                val binding : ReportContentBinding = ReportContentBinding(itemReportContent, btnChooseItem, itemReportContent, tvReportItemDesc)

                viewHolder = ReportItemViewHolder(binding)
                return viewHolder
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class ReportItemViewHolder(val itemBinding:ReportContentBinding) : RecyclerView.ViewHolder(itemBinding.getRoot()) {
    }
}

/**
 * The report sections (ReportVPDialog); each section lists its rows through a ReportItemAdapter.
 */
class ReportContentAdapter(val viewModel: ConversationViewModel) :
    BaseQuickAdapter<ReportContentBean, ReportContentAdapter.ReportContentViewHolder>() {

    /**
     * Shared by every ReportItemAdapter this adapter creates. It is never cleared here, so it
     * keeps selections when sections are bound again.
     */
    val reportItems = arrayListOf<ReportContentItem>()

    override fun onBindViewHolder(holder: ReportContentViewHolder, position: Int, item: ReportContentBean?) {
        with(holder) {
            if (item != null) {
                binding.tvReportClassTitle.text = item.reportTitle
                // A new ReportItemAdapter is created on every bind, each with the same viewModel
                // and reportItems.
                val adapter = ReportItemAdapter(viewModel, reportItems)
                binding.rvReportItems.apply {
                    this.adapter = adapter
                    val rootContext = binding.rootView.context
                    // showType 0 lists the rows in one vertical column; any other value lays them
                    // out in a two-column grid. For example, showType 1 with five rows gives three
                    // lines of two, two and one.
                    layoutManager = if (item.showType == 0) {
                        LinearLayoutManager(
                            rootContext, LinearLayoutManager.VERTICAL, false
                        )
                    } else {
                        GridLayoutManager(binding.rootView.context, 2)
                    }
                    // Nested scrolling is off, so the inner list does not take part in nested
                    // scrolling with the outer list.
                    isNestedScrollingEnabled = false
                }
                // Each reportContent entry is paired with the section title in a new
                // ReportContentItem. Because these are new objects on every bind, restoring the
                // checked state relies on contains finding equal items in reportItems.
                val items = arrayListOf<ReportContentItem>()
                item.reportContent.forEach {
                    items.add(
                        ReportContentItem(
                            item.reportTitle,
                            it
                        )
                    )
                }
                adapter.submitList(items)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ReportContentViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds.layout_report_content, parent, false)
        // Id of the child view that is looked up; reported if it is missing
        var missingId = ViewIds.rv_report_items
        val rvReportItems: RecyclerView? = ViewBindings.findChildViewById(view, missingId)
        if (rvReportItems != null) {
            missingId = ViewIds.tv_report_class_title
            val tvReportClassTitle: TextView? = ViewBindings.findChildViewById(view, missingId)
            if (tvReportClassTitle != null) {
                val binding = LayoutReportContentBinding(
                    view as ConstraintLayout, rvReportItems, tvReportClassTitle
                )
                return ReportContentViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class ReportContentViewHolder(val binding: LayoutReportContentBinding):
        RecyclerView.ViewHolder(binding.rootView) {

    }
}
