/*
 * Backs a ViewPager2 with a list of fragments, one page per entry; the page count and each page's
 * fragment come straight from fragments.
 */
package app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentsAdapter(activity: FragmentActivity, list: List<Fragment>) : FragmentStateAdapter(activity) {
    var fragments: List<Fragment> = list

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
