/*
 * Binds VPTagBean items as tag labels, each showing its code in one of two TextViews of the row
 * binding, picked by isCityTag, while the other is hidden. Views are found by id when a holder is
 * created, and binding restyles the chosen label's text and background.
 */
package app.pelralix

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.paging.a_2
import androidx.recyclerview.widget.RecyclerView
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.ai.lib.network.server.response_model.VPTagBean
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings

class VPTagAdapter(private val isCityTag: Boolean = false) : BaseQuickAdapter<VPTagBean, VPTagAdapter.TagViewHolder>(){
    class TagViewHolder(val binding: a_2) : RecyclerView.ViewHolder(binding.c as FrameLayout)

    // 匹配 #RRGGBB 或 #AARRGGBB 颜色值
    private val colorPattern = Regex("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")


    /**
     * The layout is inflated with no parent, so its root gets no layout params from a parent.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.layout_vp_tag, null, false)
        // 手动绑定视图，缺少控件时抛出异常
        var id = ViewIds.tv_city_tag
        val tvCityTag = ViewBindings.findChildViewById(view, id) as TextView?
        if (tvCityTag != null) {
            id = ViewIds.tv_vp_tag
            val tvVpTag = ViewBindings.findChildViewById(view, id) as TextView?
            if (tvVpTag != null) {
                return TagViewHolder(a_2(view as FrameLayout, tvCityTag, tvVpTag))
            }
        }
        /**
         * id still holds the last id looked up, so the message names the missing view: tv_city_tag
         * when it is absent, otherwise tv_vp_tag.
         */
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int, item: VPTagBean?) {
        // A null item binds nothing, so a reused holder keeps its previous text and visibility.
        item?.let {
            // Both branches set background alpha to 102 of 255, about 40% opacity, after mutate()
            // so the change does not reach other views sharing that drawable state.
            if (!isCityTag) {
                (holder.binding.d as TextView).hide()
                (holder.binding.f as TextView).show()
                (holder.binding.f as TextView).text = item.code
                (holder.binding.f as TextView).background.mutate().alpha = 102

                // Only matching values are parsed: "#3366FF" is applied, while "3366FF" or "#36F"
                // keeps the existing fill, since Color.parseColor throws on them.
                if (item.backgroundColor.matches(colorPattern))
                    ((holder.binding.f as TextView).background as GradientDrawable).setColor(Color.parseColor(item.backgroundColor))
            } else {
                (holder.binding.f as TextView).hide()
                (holder.binding.d as TextView).show()
                (holder.binding.d as TextView).text = item.code
                (holder.binding.d as TextView).background.mutate().alpha = 102

                if (item.backgroundColor.matches(colorPattern))
                    ((holder.binding.d as TextView).background as GradientDrawable).setColor(Color.parseColor(item.backgroundColor))
            }
        }
    }
}
