/*
 * Header bar view whose back icon, title and operation text are found once when it is built; the
 * static configure sets all three in one call.
 */
package com.ai.social.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.ViewIds

/**
 * 顶部标题栏：返回图标、标题和右侧操作文字
 */
class HeaderPageView : FrameLayout {
    lateinit var imageViewBack: ImageView
    lateinit var textTitle: TextView
    lateinit var tvOperation: TextView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutIds.layout_pager_header_include, this)
        // The non-null asserts mean a layout missing any of these ids throws at construction.
        imageViewBack = findViewById<ImageView>(ViewIds.iv_head_back)!!
        textTitle = findViewById<TextView>(ViewIds.tv_title)!!
        tvOperation = findViewById<TextView>(ViewIds.tv_operation)!!
    }

    companion object {
        fun configure(
            view: HeaderPageView,
            icon: Int = DrawableRes.icon_back,
            title: String = "",
            subTitle: String? = null,
            hideBack: Boolean = false
        ) {
            // hideBack skips setting the icon, so the old drawable stays for a later show.
            if (hideBack) {
                view.imageViewBack.hide()
            } else {
                view.imageViewBack.setImageResource(icon)
                view.imageViewBack.show()
            }
            // An empty title leaves the current text, so configure(v, title = "") keeps any title
            // set before.
            if (title.isNotEmpty()) {
                view.textTitle.text = title
            }
            // A null subTitle hides the operation text; any other value, even an empty one, shows
            // it.
            if (subTitle != null) {
                view.tvOperation.show()
                view.tvOperation.text = subTitle
            } else {
                view.tvOperation.hide()
            }
        }
    }
}
