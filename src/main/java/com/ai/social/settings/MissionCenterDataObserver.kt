/*
 * Rebuilds the mission center pager and tab strip whenever the observed tab list arrives.
 * onChanged compares the incoming tab names with the titles of the previous tabBeans to decide
 * whether fragments must be recreated, then replaces tabBeans. Each call binds a fresh
 * TabNavigator and page callback, then restores currentTab. An empty list shows the EmptyErrorView
 * with a retry message instead. pageCallback survives between calls so the previous callback is
 * removed before a new one is registered.
 */
package com.ai.social.settings

import app.ui.adapter.FragmentsAdapter
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.lib.view.EmptyErrorView
import com.ai.lib.view.pagertab.MagicIndicator
import com.ai.social.settings.bean.MissionCenterTabBean
import com.ai.social.settings.fragment.SignInFragment
import com.ai.social.settings.fragment.TaskCenterFragment
import indicator.IndicatorPageChangeListener
import navigator.TabNavigator

class MissionCenterDataObserver(private val activity: MissionCenterActivity) : Observer<Any> {
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null
    override fun onChanged(value: Any) {
        // The cast is unchecked; a value that is not a List throws here, while wrong element types
        // fail only when used.
        @Suppress("UNCHECKED_CAST") val data = value as List<MissionCenterTabBean>

        if (data.size > 0) {
            // tabTitles is refilled from the previous tabBeans before they are replaced, so the
            // check below compares old names with new ones.
            activity.tabTitles.clear()
            activity.tabBeans.map { it: MissionCenterTabBean -> activity.tabTitles.add(it.tabName!!) }
            // a tab that was not shown before forces the pages to be rebuilt
            data.map { it: MissionCenterTabBean -> if (!activity.tabTitles.contains(it.tabName)) activity.firstLoad = true }

            activity.tabBeans.clear()
            activity.tabBeans.addAll(data)

            // Fragments and the pager adapter are rebuilt only when firstLoad is true; otherwise
            // existing pages stay and only tabBeans changes.
            if (activity.firstLoad) {
                activity.firstLoad = false

                activity.tabFragments.clear()
                activity.tabBeans.map { it: MissionCenterTabBean ->
                    if (it.tabType == "sign") {
                        activity.tabFragments.add(SignInFragment())
                    } else {
                        val fragment: Fragment = TaskCenterFragment()
                        val bundle = Bundle()
                        bundle.putString("Tab", it.tabType)
                        fragment.arguments = bundle
                        activity.tabFragments.add(fragment)
                    }
                }

                val adapter = FragmentsAdapter(activity, activity.tabFragments)
                (activity.binding.headBack as ViewPager2).orientation = ViewPager2.ORIENTATION_HORIZONTAL
                (activity.binding.headBack as ViewPager2).adapter = adapter
                // The first child of ViewPager2 is checked for being a RecyclerView before its
                // overscroll glow is turned off.
                val pagerRv = (activity.binding.headBack as ViewPager2).getChildAt(0)
                if (pagerRv is RecyclerView) {
                    pagerRv.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                }
            }

            // A new navigator and title adapter are created on every emission, even when the pages
            // were kept.
            val commonNavigator = TabNavigator(activity)
            val adapter = MissionCenterTitleAdapter(activity)
            commonNavigator.adapter = adapter

            (activity.binding.nameText as MagicIndicator).navigator = commonNavigator
            // Removing the old callback first keeps callbacks from piling up across emissions.
            pageCallback?.let { (activity.binding.headBack as ViewPager2).unregisterOnPageChangeCallback(it) }
            // Each page change stores its position in currentTab, which the next emission
            // restores.
            val callback = IndicatorPageChangeListener(
                activity.binding.nameText as MagicIndicator
            ) { position -> activity.currentTab = position }
            pageCallback = callback
            (activity.binding.headBack as ViewPager2).registerOnPageChangeCallback(callback)
            (activity.binding.headBack as ViewPager2).currentItem = activity.currentTab

            val navigatorAdapter = commonNavigator.adapter
            if (navigatorAdapter != null) {
                // notifyChanged makes the navigator read the tab titles again.
                navigatorAdapter.dataSetObservable.notifyChanged()
            }
            (activity.binding.nameText as MagicIndicator).onPageSelected(activity.currentTab)
            (activity.binding.avatar as EmptyErrorView).hide()
        } else {

            (activity.binding.avatar as EmptyErrorView).show()
            // The empty view gets a no-items tip and a retry button label.
            EmptyErrorView.updateView(
                activity.binding.avatar as EmptyErrorView,
                tip = activity.getString(com.ai.lib.R.string.no_item_available),
                btnText = activity.getString(com.ai.lib.R.string.retry)
            )

        }
    }
}
