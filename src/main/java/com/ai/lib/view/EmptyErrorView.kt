/*
 * A FrameLayout that inflates an icon, a title, a tip and a retry label, and lets callers choose
 * which of them appear through the static updateView. The constructor binds the four children
 * right after inflation. updateView then sets the icon and shows each text view only when its
 * string is non-empty, hiding it otherwise.
 */
package com.ai.lib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.resources.DrawableRes
import app.resources.IdRes
import app.resources.LayoutRes
import com.ai.lib.utils.hide
import com.ai.lib.utils.show

class EmptyErrorView : FrameLayout {
    private val ivEmpty: ImageView
    private val tvEmptyTitle: TextView
    private val tvErrorTip: TextView
    /**
     * Public var, unlike the other three children, so code outside the class can reach the retry
     * label.
     */
    var tvErrorRetry: TextView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflating with this as the root lets the findViewById calls below find the children.
        // Each !! makes construction fail if its id is missing from the layout.
        LayoutInflater.from(context).inflate(LayoutRes.empty_or_error_layout, this)
        ivEmpty = findViewById<ImageView>(IdRes.iv_empty)!!
        tvEmptyTitle = findViewById<TextView>(IdRes.tv_empty_title)!!
        tvErrorTip = findViewById<TextView>(IdRes.tv_error_tip)!!
        tvErrorRetry = findViewById<TextView>(IdRes.tv_error_retry)!!
    }

    /**
     * Because every default string is empty, a call with only the view shows icon_chat_empty and
     * hides all three text views.
     */
    companion object {
        // 设置图标，文本为空时隐藏对应控件
        @JvmStatic
        fun updateView(
            view: EmptyErrorView,
            iconRes: Int = DrawableRes.icon_chat_empty,
            emptyTitle: String = "",
            tip: String = "",
            btnText: String = ""
        ) {
            view.ivEmpty.setImageResource(iconRes)
            if (emptyTitle.isEmpty()) {
                view.tvEmptyTitle.hide()
            } else {
                view.tvEmptyTitle.text = emptyTitle
                view.tvEmptyTitle.show()
            }
            if (tip.isEmpty()) {
                view.tvErrorTip.hide()
            } else {
                view.tvErrorTip.text = tip
                view.tvErrorTip.show()
            }
            if (btnText.isEmpty()) {
                view.tvErrorRetry.hide()
            } else {
                view.tvErrorRetry.show()
                view.tvErrorRetry.text = btnText
            }
        }
    }
}
