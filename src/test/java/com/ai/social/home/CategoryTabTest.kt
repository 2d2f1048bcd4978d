/*
 * Checks HomeVPCategoryFragment against the stub server. openTab adds a tab for a config code to
 * the home screen's activity, starts its load through the empty view's retry button, and waits
 * until the adapter lists the stub partners of that tab for NYC. tapCard pages the ViewPager2 to a
 * partner and clicks its card. One test opens a free partner's chat. The other checks that a
 * VIP-only partner leads to VipCenterActivity and that a paid partner is unlocked after
 * confirmation, then checks the stub user's balance and the card's lockState.
 */
package com.ai.social.home

import android.view.View
import android.widget.TextView
import app.resources.IdRes
import com.ai.lib.dialog.CommonDialog
import com.ai.social.recharge.vip.VipCenterActivity
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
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
            // Reads TestApp.server before the first test, so the feed has a server to load from.
            TestApp.server
        }
    }

    /** Adds the tab of [code] to the main screen, as its arguments name it, and loads it from its empty view. */
    private fun openTab(home: HomeFragment, code: String): HomeVPCategoryFragment {
        val tab = HomeVPCategoryFragment()
        // The tab reads its code from a HomeTabBean under tab_config_code.
        tab.arguments = bundleOf("tab_config_code" to HomeTabBean(code), "tab_index" to 1)
        home.requireActivity().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Nothing of this tab is loaded yet: the empty view offers a retry, which loads the tab.
        (tab.binding.llHeader as EmptyErrorView).tvErrorRetry.performClick()
        // The expected list keeps the stub state's own order. It holds the partners whose tabs
        // include [code] and whose regions are either empty or contain NYC.
        val expected = TestApp.server.state().partners.values
            .filter { code in it.tabs && (it.regions.isEmpty() || "NYC" in it.regions) }.map { it.code }
        // Compares codes in order, so a partner missing, extra or out of place keeps the wait
        // going.
        idleUntil { tab.adapter.items.map { it.code } == expected }
        return tab
    }

    private fun tapCard(tab: HomeVPCategoryFragment, code: String) {
        val position = tab.adapter.items.indexOfFirst { it.code == code }
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child. Making [position]
        // current without smooth scrolling gets that holder bound.
        val pager = tab.binding.rvPage as ViewPager2
        pager.setCurrentItem(position, false)
        ShadowLooper.idleMainLooper()
        val list = pager.getChildAt(0) as RecyclerView
        // The click goes to the card's touchable_view, not to the item root.
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(ViewIds.touchable_view)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun categoryTabListsItsPartnersAndOpensOne() {
        val home = HomeTestSupport.openHome()
        // configCode "2" of New York's feed: Luna (free) first.
        val tab = openTab(home, "2")
        tapCard(tab, "vp1001")
        val intent = shadowOf(home.requireActivity()).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, intent.component!!.className)
        assertEquals("vp1001", intent.getStringExtra("VirtualHumanCode"))
    }

    @Test
    fun categoryTabGatesVipOnlyAndPaidPartners() {
        val home = HomeTestSupport.openHome { vipExpireTime = 0; balance = 100; unlocked.clear() }
        val activity = home.requireActivity()
        // configCode "3": Kai (VIP only) and Leo (20 coins).
        val tab = openTab(home, "3")
        tapCard(tab, "vp1003")
        // A user without VIP who taps vp1003 is sent to the VIP center, not to a chat.
        assertEquals(VipCenterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        tapCard(tab, "vp1011")
        (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<TextView>(IdRes.dialog_match_right)!!.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("vp1011", shadowOf(activity).nextStartedActivity.getStringExtra("VirtualHumanCode"))
        // 100 − 20 = 80: the 20-coin price was taken once.
        assertEquals(80, HomeTestSupport.user.balance)
        assertTrue(tab.adapter.items.first { it.code == "vp1011" }.lockState)
    }
}
