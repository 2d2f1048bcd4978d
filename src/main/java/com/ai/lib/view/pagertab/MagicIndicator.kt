package com.ai.lib.view.pagertab

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import navigator.TabNavigator

/**
 * The tab strip above a pager: it shows its [navigator] and hands page changes on to it.
 */
class MagicIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var navigator: TabNavigator? = null
        set(value) {
            if (field === value) return
            field = value
            removeAllViews()
            if (value != null) {
                addView(value, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
        }

    fun onPageSelected(position: Int) {
        navigator?.onPageSelected(position)
    }

    /** Marks [position] selected before the pager reports its first page. */
    fun bind(position: Int) {
        onPageSelected(position)
    }
}
