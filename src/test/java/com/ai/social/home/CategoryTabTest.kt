package com.ai.social.home

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.resource2.ViewIds
import com.ai.lib.network.server.social_model.HomeTabBean
import com.ai.lib.view.EmptyErrorView
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A category tab of Home (HomeVPCategoryFragment) lists its partners and opens them through the gate. */
@RunWith(RobolectricTestRunner::class)
class CategoryTabTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    @Test
    fun categoryTabListsItsPartnersAndOpensOne() {
        val home = HomeTestSupport.openHome()
        val activity = home.requireActivity()
        // The tab as its arguments name it: configCode "2" of New York's feed.
        val tab = HomeVPCategoryFragment()
        tab.arguments = bundleOf("tab_config_code" to HomeTabBean("2"), "tab_index" to 1)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        // Nothing of this tab is loaded yet: the empty view offers a retry, which loads the tab.
        (tab.binding.llHeader as EmptyErrorView).tvErrorRetry.performClick()
        val expected = TestApp.server.state().partners.values
            .filter { "2" in it.tabs && (it.regions.isEmpty() || "NYC" in it.regions) }.map { it.code }
        idleUntil { tab.adapter.items.map { it.code } == expected }

        // Its first card is a free partner: the chat opens.
        val list = (tab.binding.rvPage as ViewPager2).getChildAt(0) as RecyclerView
        ShadowLooper.idleMainLooper()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(ViewIds.touchable_view)!!.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, intent.component!!.className)
        assertEquals(expected[0], intent.getStringExtra("VirtualHumanCode"))
    }
}
