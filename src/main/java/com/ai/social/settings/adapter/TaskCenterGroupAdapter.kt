/*
 * Shows task groups, each a title with a nested vertical list of that group's tasks.
 * onCreateViewHolder inflates item_taks_center_title and wraps its root, RecyclerView and title in
 * a ZipScanTask, throwing with the missing view's id when one is absent. Each bind gives the inner
 * list a fresh TaskCenterContentAdapter that shares this adapter's listener, so a task click in
 * any group reaches the same listener.
 */
package com.ai.social.settings.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.TaskCenterBean
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import app.databinding.ZipScanTask
import app.resource2.LayoutIds
import app.resource2.ViewIds

class TaskCenterGroupAdapter(private var listener: OnTaskItemClickListener) :
    BaseQuickAdapter<TaskCenterBean, TaskCenterGroupAdapter.TaskCenterGroupViewHolder>() {

    class TaskCenterGroupViewHolder(val binding: ZipScanTask) :
        RecyclerView.ViewHolder(binding.layout)

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): TaskCenterGroupViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.item_taks_center_title, parent, false)
        // Look up every required child view; the first missing id is reported
        var id = ViewIds.recycler_task
        val recyclerTask = ViewBindings.findChildViewById(view, id) as RecyclerView?
        if (recyclerTask != null) {
            id = ViewIds.tv_title
            val tvTitle = ViewBindings.findChildViewById(view, id) as TextView?
            if (tvTitle != null) {
                // The root must be a ConstraintLayout, or this cast throws.
                return TaskCenterGroupViewHolder(
                    ZipScanTask(view as ConstraintLayout, recyclerTask, tvTitle),
                )
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onBindViewHolder(
        holder: TaskCenterGroupViewHolder,
        position: Int,
        item: TaskCenterBean?
    ) {
        (holder.binding.second as TextView).text = item?.groupName
        (holder.binding.third as RecyclerView).apply {
            // Keeps the inner list out of nested scrolling with the views around it.
            isNestedScrollingEnabled = false
            // Each bind creates a new adapter and layout manager, so a recycled holder drops the
            // previous group's adapter and the inner list is built from this group's tasks.
            adapter = TaskCenterContentAdapter(listener)
            // Vertical and not reversed, so tasks stack top to bottom in list order.
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }.run {
            (this.adapter as TaskCenterContentAdapter).submitList(item!!.tasks)
        }
    }
}
