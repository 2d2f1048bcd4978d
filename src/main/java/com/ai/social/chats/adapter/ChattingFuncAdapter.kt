/*
 * Shows a list of function entries, each row an icon and a title taken from a ConversionFunBean.
 * onCreateViewHolder inflates the row layout and wraps its two child views in a
 * ChattingFuncBinding held by FuncViewHolder. onBindViewHolder then copies the bean's resource id
 * and title into those views.
 */
package com.ai.social.chats.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import databinding.ChattingFuncBinding
import com.ai.social.chats.bean.ConversionFunBean
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import app.resource2.LayoutIds
import app.resource2.ViewIds

class ChattingFuncAdapter:BaseQuickAdapter<Any,RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // The cast assumes every holder came from onCreateViewHolder below; a holder of any other
        // type throws ClassCastException. A null item leaves the row as it was last bound.
        val viewHolder = holder as FuncViewHolder
        val item = item as ConversionFunBean?
        if(item!=null){
            (viewHolder.binding.imageView as ImageView).setImageResource(item.resId)
            (viewHolder.binding.textView as TextView).text = item.title
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(LayoutIds.item_heart_chatting_func,parent,false)
        var id = ViewIds.iv_func_icon
        val ivFuncIcon = ViewBindings.findChildViewById<ImageView>(view, id)
        if (ivFuncIcon != null) {
            id = ViewIds.tv_func_name
            val tvFuncName = ViewBindings.findChildViewById<TextView>(view, id)
            if (tvFuncName != null) {
                val binding  = ChattingFuncBinding(view as LinearLayout, ivFuncIcon, tvFuncName, 2)
                return FuncViewHolder(binding)
            }
        }
        // Reached only when a lookup returned null. id still holds that view's id, so the message
        // names the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class FuncViewHolder(val binding:ChattingFuncBinding):RecyclerView.ViewHolder(binding.root)
}
