/*
 * Shows settings entries from SettingFunBean, each with an icon, a title, an optional dot, an
 * arrow and a container whose content depends on the entry's type. onCreateViewHolder inflates
 * item_setting_fun and gathers its five child views into a SettingFunItemBinding, throwing with
 * the missing view's id when one is absent. onBindViewHolder fills the fixed views from the bean's
 * first, second and fifth components, then empties and rebuilds the container on every bind. Only
 * the types "BindEmail" and "SocialMedia" put anything in the container.
 */
package com.ai.social.settings.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources.DimenRes
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.social.settings.bean.SettingFunBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings
import app.databinding.SettingFunItemBinding
import app.resource2.ColorRes
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.ViewIds

class SettingFunAdapter : BaseQuickAdapter<SettingFunBean, SettingFunAdapter.SettingFunViewHolder>() {

    class SettingFunViewHolder(val binding: SettingFunItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): SettingFunViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.item_setting_fun, parent, false)
        // Look up every required child view; the first missing id is reported
        var id = ViewIds.fl_dynamic_container
        val flDynamicContainer = ViewBindings.findChildViewById(view, id) as FrameLayout?
        if (flDynamicContainer != null) {
            id = ViewIds.icon_arrow_right
            val iconArrowRight = ViewBindings.findChildViewById(view, id) as ImageView?
            if (iconArrowRight != null) {
                id = ViewIds.iv_pic
                val ivPic = ViewBindings.findChildViewById(view, id) as ImageView?
                if (ivPic != null) {
                    id = ViewIds.tv_title
                    val tvTitle = ViewBindings.findChildViewById(view, id) as TextView?
                    if (tvTitle != null) {
                        id = ViewIds.view_dot
                        val viewDot: View? = ViewBindings.findChildViewById(view, id)
                        if (viewDot != null) {
                            // The root must be a ConstraintLayout, or this cast throws before the
                            // holder is made.
                            return SettingFunViewHolder(
                                SettingFunItemBinding(
                                    view as ConstraintLayout,
                                    flDynamicContainer,
                                    iconArrowRight,
                                    ivPic,
                                    tvTitle,
                                    viewDot
                                )
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onBindViewHolder(holder: SettingFunViewHolder, position: Int, item: SettingFunBean?) {
        // With a null item nothing is changed, so the holder keeps what it showed for its previous
        // position.
        item?.run {
            // This destructuring is positional: the bean's component1, component2 and component5
            // become the icon, title and dot flag. If the bean's constructor properties are
            // reordered, different values land here.
            val (iconRes, title, _, _, isNeedShowDot) = this
            holder.binding.apply {
                tvTitle.text = title
                ivPic.setImageResource(iconRes)
                if (isNeedShowDot) {
                    this.viewDot.show()
                } else {
                    this.viewDot.hide()
                }
                // Clears the views added by an earlier bind of this recycled holder. Without it,
                // each rebind would stack another TextView or icon row in the container.
                flDynamicContainer.removeAllViews()
                // The item's type picks the content. An unknown type, an empty value or an empty
                // media list each yield null, and the container stays empty.
                val contentView = when (type) {
                    "BindEmail" -> {
                        // An empty value yields no view, so an email entry with nothing bound
                        // shows only its title, icon and arrow.
                        if (this@run.value.isNotEmpty()) {
                            // Built in code: the value in 14sp text with the white_60 colour,
                            // icon_credits drawn at its start and 4dp of padding between the icon
                            // and the text.
                            TextView(flDynamicContainer.context).apply {
                                text = this@run.value
                                setTextColor(ContextCompat.getColor(context, ColorRes.white_60))
                                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                                setCompoundDrawablesWithIntrinsicBounds(DrawableRes.icon_credits, 0, 0, 0)
                                compoundDrawablePadding =
                                    resources.getDimensionPixelSize(DimenRes.dp_4)
                            }
                        } else {
                            null
                        }
                    }
                    "SocialMedia" -> {
                        val mediaConfigList = this@run.mediaConfigList
                        if (mediaConfigList.isNotEmpty()) {
                            // One horizontal row holding an icon for each media config, in list
                            // order.
                            LinearLayout(flDynamicContainer.context).apply {
                                orientation = LinearLayout.HORIZONTAL
                                mediaConfigList.forEach {
                                    val imageView = ImageView(context)
                                    // Glide loads each icon from its iconUrl asynchronously, so
                                    // the view stays empty until the image arrives.
                                    Glide.with(context).load(it.iconUrl).into(imageView)
                                    // Converts 20dp to pixels and rounds to the nearest pixel: at
                                    // density 2.75, 20 × 2.75 + 0.5 = 55.5, which truncates to 55.
                                    val size = (20 * context.resources.displayMetrics.density + 0.5f).toInt()
                                    LinearLayout.LayoutParams(size, size).apply {
                                        // Each icon, including the first, gets an 8dp start margin
                                        // rounded the same way: at density 2.0, 8 × 2.0 + 0.5 =
                                        // 16.5, so 16 pixels.
                                        marginStart = (8 * context.resources.displayMetrics.density + 0.5f).toInt()
                                    }.run {
                                        imageView.layoutParams = this
                                        addView(imageView)
                                    }
                                }
                            }
                        } else {
                            null
                        }
                    }
                    else -> null
                }
                contentView?.let {
                    // A view is added only when one was built, so the other cases leave the
                    // container empty after the clear above.
                    flDynamicContainer.addView(it)
                }
            }
        }
    }
}
