/*
 * Binds login method entries into RecyclerView rows that show an icon and a label. Creating a
 * holder inflates the row layout and finds both child views before wrapping them in a binding.
 * Binding a row reads iconId and method from a LoginMethodBean item.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.ChattingFuncBinding
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.ai.social.common.bean.LoginMethodBean
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings

class LoginMethodAdapter : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Views are looked up icon first, then label, so when both are missing the error names the
     * icon id.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_login_sheet, parent, false)
        // Id of the child view looked up last, reported when it is missing
        var viewId = ViewIds.iv_login_icon
        val iconView = ViewBindings.findChildViewById(view, viewId) as ImageView?
        if (iconView != null) {
            viewId = ViewIds.tv_login_method
            val methodView = ViewBindings.findChildViewById(view, viewId) as TextView?
            if (methodView != null) {
                val binding = ChattingFuncBinding(view as LinearLayoutCompat, iconView, methodView, 1)
                return LoginMethodViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // Items must be LoginMethodBean or null, and holders must come from onCreateViewHolder, or
        // these casts throw ClassCastException; a null item leaves the row's earlier icon and text
        // as they were.
        val viewHolder = holder as LoginMethodViewHolder
        val bean = item as LoginMethodBean?
        if (bean != null) {
            (viewHolder.binding.imageView as ImageView).setImageResource(bean.iconId)
            (viewHolder.binding.textView as TextView).text = bean.method
        }
    }

    class LoginMethodViewHolder(val binding: ChattingFuncBinding) : RecyclerView.ViewHolder(binding.root as LinearLayoutCompat)
}
