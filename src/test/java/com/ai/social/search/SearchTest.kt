/*
 * Drives SearchActivity against the test server: opening it from the Chats tab, keyword search
 * with load-more, the per-user recent-searches list kept in shared preferences, and an empty key.
 * addNovas adds extra partners to the server state and records their codes in added, and
 * removeNovas deletes them after each test so other tests see the usual partner set. openSearch
 * logs in, runs an optional hook, builds the screen and waits for its hot-search data. search
 * types a key and presses the keyboard's search action. row lays a list out so that its items
 * exist, and loadMore asks for the next page and waits for a given result count.
 */
package com.ai.social.search

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import app.resource2.StringResources
import app.resource2.ViewIds
import com.ai.lib.utils.AppSession
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.common.MainActivity
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubState
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** Searching partners by name from the Chats tab's search screen. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Initialises the shared server once, before any test of the class.
            TestApp.server
        }

        /**
         * This is the search endpoint's route, which anEmptyKeySearchesNothing wraps to count its
         * calls.
         */
        const val SEARCH = "/social/pelraLix/searchHumamInfos"
    }

    private val state get() = TestApp.server.state()
    /**
     * JUnit makes a new instance for each test, so this list only holds the codes added by the
     * current test.
     */
    private val added = mutableListOf<String>()

    /** Free partners "Nova1".."NovaN", kept out of every home-feed region. */
    private fun addNovas(n: Int) = synchronized(state) {
        for (i in 1..n) {
            val p = StubState.Partner()
            // For n = 12 this adds codes nova1..nova12, named Nova1..Nova12, with index
            // "901".."9012".
            p.code = "nova$i"; p.index = "90$i"; p.name = "Nova$i"; p.description = "Nova $i"; p.type = 2
            p.regions.add("NONE")
            state.partners[p.code] = p
            added += p.code
        }
    }

    @After
    fun removeNovas() = synchronized(state) { added.forEach { state.partners.remove(it) } }

    private fun openSearch(beforeOpen: () -> Unit = {}): SearchActivity {
        TestApp.guestLogin()
        // The hook runs after login but before the screen is built. This lets it write preferences
        // under the new user's id, which the screen then reads when it is created.
        beforeOpen()
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        idleUntil { search.mViewModel.getHotSearchData().value != null }
        return search
    }

    private fun search(screen: SearchActivity, key: String) {
        screen.binding.editSearchKey.setText(key)
        // Fires the same editor action the keyboard's search key sends, without a real keyboard.
        screen.binding.editSearchKey.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun row(list: RecyclerView, position: Int, id: Int): View {
        // Until the list is measured and laid out it binds no rows, so
        // findViewHolderForAdapterPosition would return null and the !! would throw. The 5000×5000
        // size is large enough to bind every row these tests touch, up to position 9 and 11.
        list.measure(0, 0)
        list.layout(0, 0, 5000, 5000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id)!!
    }

    private fun loadMore(screen: SearchActivity, size: Int) {
        screen.binding.swipeRefresh.autoLoadMore()
        // Idles the main looper for two seconds of delayed tasks, so the load-more request is
        // actually sent before the wait on the result count.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        idleUntil { screen.searchResults.size == size }
    }

    @Test
    fun searchOpensTheChatAndRemembersThePartner() {
        TestApp.guestLogin()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(ViewIds.ll_tab_chat)!!.performClick()
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(ViewIds.btn_search)!!.performClick()
        val opened = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component!!.className == SearchActivity::class.java.name }
        val screen = Robolectric.buildActivity(SearchActivity::class.java, opened).setup().get()
        idleUntil { screen.mViewModel.getHotSearchData().value != null }
        // Before any search, the header shows the hot-searches title. It switches to the search
        // title once results arrive.
        assertEquals(screen.getString(StringResources.hot_searches), screen.binding.tvSearchResult.text)

        search(screen, "luna")
        idleUntil { screen.binding.tvSearchResult.text == screen.getString(StringResources.search) }
        // The lower-case key "luna" finds exactly one partner, "Luna".
        assertEquals(listOf("Luna"), screen.searchResults.map { it.pelraLixName })
        row(screen.binding.rvSearchResult, 0, ViewIds.item_hot_search).performClick()

        val chat = shadowOf(screen).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, chat.component!!.className)
        assertEquals("vp1001", chat.getStringExtra("VirtualHumanCode"))
        assertEquals("MateSearch", chat.getStringExtra("FROM"))
        // The next visit lists it under recent searches.
        val again = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, again.binding.rlRecentSearch.visibility)
        assertEquals(listOf("vp1001"), again.recentAdapter!!.items.map { it.code })
    }

    @Test
    fun loadMoreAppendsTheNextPage() {
        addNovas(12)
        val screen = openSearch()
        search(screen, "nova")
        idleUntil { screen.mViewModel.getSearchData().value != null }
        // The first page holds fewer than the 12 matches. One load-more brings the total to 12,
        // and hasMore then turns false.
        loadMore(screen, 12)
        assertEquals((1..12).map { "Nova$it" }, screen.searchResults.map { it.pelraLixName })
        assertFalse(screen.hasMore)
    }

    @Test
    fun recentSearchesKeepTheTenNewestOfThisUser() {
        addNovas(12)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("social_sp", Context.MODE_PRIVATE)
        val otherUser = "{\"vp1002\":{\"code\":\"vp1002\",\"pelraLixName\":\"Aria\",\"pelraLixType\":0,\"lockState\":false,\"pelraLixUnLockPrice\":30}}"
        // This entry is stored under another user's key, so it must not show. The section stays
        // GONE for this user.
        prefs.edit().putString("recent_searches_someone_else", otherUser).apply()
        val screen = openSearch()
        assertEquals(View.GONE, screen.binding.rlRecentSearch.visibility)
        search(screen, "nova")
        idleUntil { screen.mViewModel.getSearchData().value != null }
        loadMore(screen, 12)
        // Opens each result in turn. Each one opened becomes the newest recent entry.
        for (i in 0 until 12) row(screen.binding.rvSearchResult, i, ViewIds.item_hot_search).performClick()

        val again = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // Only the ten newest are kept: nova12 down to nova3. nova1 and nova2 are dropped.
        assertEquals((12 downTo 3).map { "nova$it" }, again.recentAdapter!!.items.map { it.code })
        // A recent one is checked with the server again, opens the chat and becomes the newest.
        while (shadowOf(again).nextStartedActivity != null) Unit
        // Position 9 is the oldest entry, nova3.
        row(again.binding.rvRecentSearches, 9, ViewIds.constraint_item).performClick()
        // The recent entry is first checked with the server, so the chat starts only after that
        // answer.
        idleUntil { shadowOf(again).peekNextStartedActivity() != null }
        assertEquals("MateRctSearch", shadowOf(again).nextStartedActivity.getStringExtra("FROM"))
        val third = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // nova3 moves to the front and the rest keep their order: nova3, then nova12..nova4.
        assertEquals(listOf("nova3") + (12 downTo 4).map { "nova$it" }, third.recentAdapter!!.items.map { it.code })
        assertTrue(prefs.getString("recent_searches_" + AppSession.getUserId(), "")!!.contains("nova3"))
    }

    @Test
    fun aRecentPartnerGoneFromTheServerIsDroppedAndClearEmptiesTheList() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("social_sp", Context.MODE_PRIVATE)
        // This is a lambda so that it reads the user id after openSearch has logged in.
        val key = { "recent_searches_" + AppSession.getUserId() }
        val screen = openSearch {
            prefs.edit().putString(key(), "{\"vp1001\":{\"code\":\"vp1001\",\"pelraLixName\":\"Luna\",\"pelraLixType\":2}," +
                "\"gone\":{\"code\":\"gone\",\"pelraLixName\":\"Gone\",\"pelraLixType\":2}}").apply()
        }
        // The list shows entries in the reverse of their stored order, so "gone" comes first.
        assertEquals(listOf("gone", "vp1001"), screen.recentAdapter!!.items.map { it.code })
        // The server has no partner "gone", so tapping it removes it from both the list and the
        // preferences.
        row(screen.binding.rvRecentSearches, 0, ViewIds.constraint_item).performClick()
        idleUntil { screen.recentAdapter!!.items.map { it.code } == listOf("vp1001") }
        assertFalse(prefs.getString(key(), "")!!.contains("gone"))

        // Clearing takes two taps, the mask and then the confirm button. Afterwards the stored
        // value is an empty JSON object.
        screen.binding.btnClearMask.performClick()
        screen.binding.btnClearConfirm.performClick()
        assertEquals(View.GONE, screen.binding.rlRecentSearch.visibility)
        assertEquals("{}", prefs.getString(key(), ""))
    }

    @Test
    fun anEmptyKeySearchesNothing() {
        val calls = AtomicInteger()
        val handler = TestApp.server.routes()[SEARCH]!!
        // Wraps the existing handler so every call is counted and still answered.
        TestApp.server.route(SEARCH) { calls.incrementAndGet(); handler.handle(it) }
        try {
            val screen = openSearch()
            // A key of only spaces counts as empty.
            search(screen, "   ")
            ShadowLooper.idleMainLooper()
            // The pause gives any request that had been sent time to reach the server before the
            // count is checked.
            Thread.sleep(300)
            ShadowLooper.idleMainLooper()
            assertEquals(0, calls.get())
            assertEquals(screen.getString(StringResources.hot_searches), screen.binding.tvSearchResult.text)
        } finally {
            // Restores the original handler even if an assertion fails, so other tests get the
            // normal route.
            TestApp.server.route(SEARCH, handler)
        }
    }
}
