/*
 * Moves the mission center pager to the tab index fixed at construction whenever the view is
 * clicked.
 */
package com.ai.social.settings

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class MissionCenterTabClickListener(private val activity: MissionCenterActivity, private val tabIndex: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        (activity.binding.headBack as ViewPager2).currentItem = tabIndex
    }
}
