package com.ai.social.chats.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.social_model.ReportContentBean
import com.ai.lib.network.server.social_model.ReportContentItem
import com.ai.social.chats.vm.ConversationViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.play.core.assetpacks.p0_2
import databinding.LayoutReportContentBinding
import resources.R

class ReportContentAdapter(val viewModel: ConversationViewModel) :
    BaseQuickAdapter<ReportContentBean, ReportContentAdapter.ReportContentViewHolder>() {

    /**
     * This single list is handed to every ReportItemAdapter created in bind, so all sections share
     * it.
     */
    val reportItems = arrayListOf<ReportContentItem>()

    /**
     * A null item binds nothing, so a recycled holder keeps what it showed before.
     */
    override fun onBindViewHolder(holder: ReportContentViewHolder, position: Int, item: ReportContentBean?) {
        with(holder) {
            if (item != null) {
                binding.tvReportClassTitle.text = item.reportTitle
                // A new inner adapter is built on every bind rather than reused from the holder.
                val adapter = ReportItemAdapter(viewModel, reportItems)
                binding.rvReportItems.apply {
                    this.adapter = adapter
                    val rootContext = binding.rootView.context
                    // showType 0 gives a vertical list; any other value gives a two-column grid.
                    layoutManager = if (item.showType == 0) {
                        LinearLayoutManager(
                            rootContext, LinearLayoutManager.VERTICAL, false
                        )
                    } else {
                        GridLayoutManager(binding.rootView.context, 2)
                    }
                    // Stops the inner list from taking nested scroll on its own inside the outer
                    // list.
                    isNestedScrollingEnabled = false
                }
                // Each content entry is paired with its section title, so three entries under one
                // title give three items.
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
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_report_content, parent, false)
        // Id of the child view that is looked up; reported if it is missing
        var missingId = R.id.rv_report_items
        val rvReportItems: RecyclerView? = p0_2.q(view, missingId)
        if (rvReportItems != null) {
            missingId = R.id.tv_report_class_title
            val tvReportClassTitle: TextView? = p0_2.q(view, missingId)
            if (tvReportClassTitle != null) {
                // The cast fails if the layout root is not a ConstraintLayout.
                val binding = LayoutReportContentBinding(
                    view as ConstraintLayout, rvReportItems, tvReportClassTitle
                )
                return ReportContentViewHolder(binding)
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class ReportContentViewHolder(val binding: LayoutReportContentBinding):
        RecyclerView.ViewHolder(binding.rootView) {

    }
}
