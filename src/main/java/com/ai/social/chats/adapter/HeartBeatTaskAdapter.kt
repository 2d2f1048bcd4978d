/*
 * Binds HeartBeatTaskResponse items to rows of the item_heart_beat_task layout. onCreateViewHolder
 * looks up the two required text views and wraps them, with the root, in an a_2 binding kept by
 * TaskViewHolder. onBindViewHolder writes the response's finish flag, reward count and task name
 * into that binding. A missing child view makes creation throw instead of returning a holder.
 */
package com.ai.social.chats.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.a_2
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.HeartBeatTaskResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import app.resource2.LayoutIds
import app.resource2.ViewIds

class HeartBeatTaskAdapter :
    BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Any?
    ) {
        val viewHolder: TaskViewHolder = holder as TaskViewHolder
        // The cast accepts null, and a null item leaves the row as it was last bound.
        val response: HeartBeatTaskResponse? = item as HeartBeatTaskResponse?
        if (response != null) {
            (viewHolder.binding.f as TextView).isSelected = response.isFinish
            // The reward text is written only for unfinished tasks. For example, heartIncreaseNum
            // 5 shows "+5". A finished task has its text cleared.
            if (response.isFinish.not()) {
                (viewHolder.binding.f as TextView).setText(StringBuilder().append('+')
                    .append(response.heartIncreaseNum).toString())
            } else {
                (viewHolder.binding.f as TextView).text = ""
            }
            (viewHolder.binding.d as TextView).text = response.taskName
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_heart_beat_task, parent, false)
        var id = ViewIds.tv_content
        val tvContent = ViewBindings.findChildViewById<TextView>(view, id)
        if (tvContent != null) {
            id = ViewIds.tv_progress
            val tvProgress = ViewBindings.findChildViewById<TextView>(view, id)
            if (tvProgress != null) {
                val itemBinding = a_2(view as ConstraintLayout, tvContent, tvProgress)
                return TaskViewHolder(itemBinding)
            }
        }
        // id is still the id of the lookup that failed: tv_content if the first check failed,
        // tv_progress otherwise.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    class TaskViewHolder(val binding: a_2) :
        RecyclerView.ViewHolder(binding.c as ConstraintLayout) {
    }

}
