package com.ai.social.home

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.pelralix.HomeItemAdapter
import com.ai.lib.utils.AppSession
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.StubState
import java.util.concurrent.atomic.AtomicInteger

/** The home feed on the main screen: the stub server's partners page by page, load more and refresh. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    private val state get() = TestApp.server.state()

    @Before
    fun morePartnersThanAPage() {
        // New York holds 8 partners; these make its feed two pages long.
        for (i in 1..6) {
            val code = "feed$i"
            state.partners[code] = StubState.Partner().apply {
                this.code = code; index = "f$i"; name = "Feed $i"; description = "Hi."; type = 2
                regions.add("NYC"); tags.add("feed")
            }
        }
    }

    @After
    fun removeThem() {
        state.partners.keys.removeIf { it.startsWith("feed") }
    }

    /** The codes the server's feed holds for the user's region, in its order. */
    private fun serverFeed(): List<String> {
        val region = state.users[AppSession.getUserId()]!!.businessRegionCode
        return state.partners.values.filter { it.regions.isEmpty() || region in it.regions }.map { it.code }
    }

    @Test
    fun feedShowsAPageThenLoadsMoreAndRefreshReplaces() {
        val uploads = AtomicInteger()
        val upload = TestApp.server.routes()["/social/homepage/uploadExposureLog"]!!
        TestApp.server.route("/social/homepage/uploadExposureLog") { uploads.incrementAndGet(); upload.handle(it) }
        try {
            val home = HomeTestSupport.openHome()
            val feed = serverFeed()
            val shown = home.vpLayout.vpDataList
            assertEquals(feed.take(10), shown.map { it.code })
            val pager = home.vpLayout.binding.rvPage as ViewPager2
            assertEquals(10, (pager.getChildAt(0) as RecyclerView).adapter!!.itemCount)
            // The first card's picture loads from the server's address, and then its partner's name shows.
            val cards = pager.getChildAt(0) as RecyclerView
            val card = { (cards.findViewHolderForAdapterPosition(0) as HomeItemAdapter.HomeViewHolder).binding }
            idleUntil { card().homeItemGirl.drawable != null }
            assertEquals(shown[0].pelraLixName, card().layoutIntro.tagsView.text.toString())
            assertTrue(card().layoutIntro.tagsView.isShown)

            // Swiping on to the third card from the end loads the next page, which is appended.
            println("home feed: " + shown.joinToString { it.pelraLixName })
            val inserted = mutableListOf<Pair<Int, Int>>()
            home.vpLayout.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    inserted += positionStart to itemCount
                }
            })
            val seen = feed[7]
            val before = state.partners[seen]!!.exposureCount
            pager.setCurrentItem(6, false)
            ShadowLooper.idleMainLooper()
            pager.setCurrentItem(7, false)
            idleUntil { shown.size == feed.size }
            assertEquals(feed, shown.map { it.code })
            // The pager is told the new cards follow the old ten.
            assertEquals(listOf(10 to feed.size - 10), inserted)
            assertEquals(1, uploads.get())
            // The cards seen before the load were reported.
            assertTrue(state.partners[seen]!!.exposureCount > before)

            // Pull to refresh: the first page replaces the list.
            (home.vpLayout.binding.refreshLayout as SmartRefreshLayout).autoRefresh(0, 1, 1f, false)
            idleUntil { shown.size == 10 }
            assertEquals(feed.take(10), shown.map { it.code })
            assertEquals(1, uploads.get())
        } finally {
            TestApp.server.route("/social/homepage/uploadExposureLog", upload)
        }
    }
}
