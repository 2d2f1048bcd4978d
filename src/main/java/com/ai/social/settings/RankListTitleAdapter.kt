/*
 * Builds one centered 16sp TextView title for each entry of RankListActivity.rankConfigs, reading
 * that list afresh on every call. Clicking a title sets the ViewPager2 held in the binding's
 * tagProvider to that title's index.
 */
package com.ai.social.settings

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import navigator.TabNavigatorAdapter

/**
 * One title per rank list config, showing its name; a click moves the pager to that list.
 */
class RankListTitleAdapter(private val activity: RankListActivity) : TabNavigatorAdapter() {

    override fun getCount(): Int = activity.rankConfigs.size

    override fun getTitleView(context: Context, index: Int): View = TextView(context).apply {
        text = activity.rankConfigs[index].name
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        // State sets are matched in order, so the selected set must stay first; the empty set then
        // catches every other state and gives white with alpha 0x99.
        setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(0xFFFFFFFF.toInt(), 0x99FFFFFF.toInt())
            )
        )
        setOnClickListener { (activity.binding.tagProvider as ViewPager2).currentItem = index }
    }
}
