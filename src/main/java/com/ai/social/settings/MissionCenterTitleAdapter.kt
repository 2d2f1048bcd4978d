/*
 * Builds one centered 16sp TextView title for each entry of MissionCenterActivity.tabBeans. Both
 * the count and each title read that list afresh on every call. Each title's click goes to a
 * MissionCenterTabClickListener that holds the title's index.
 */
package com.ai.social.settings

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import navigator.TabNavigatorAdapter

/**
 * One title per mission tab, named from the activity's tabBeans; a click moves the pager to that tab.
 */
class MissionCenterTitleAdapter(private val activity: MissionCenterActivity) : TabNavigatorAdapter() {

    override fun getCount(): Int = activity.tabBeans.size

    override fun getTitleView(context: Context, index: Int): View = TextView(context).apply {
        text = activity.tabBeans[index].tabName
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // 12dp of side padding turned into pixels and truncated to an int, e.g. 12 × 3.0 density
        // gives 36 px.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        // The selected state set comes first, so a selected title is full white; the empty state
        // set matches every other state and gives white with alpha 0x99.
        setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(0xFFFFFFFF.toInt(), 0x99FFFFFF.toInt())
            )
        )
        setOnClickListener(MissionCenterTabClickListener(activity, index))
    }
}
