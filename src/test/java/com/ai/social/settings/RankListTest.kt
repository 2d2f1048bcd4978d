/*
 * Robolectric tests that drive the leaderboard screen against the stub server's state. Each test
 * first edits partner earnings or ownership in that state. It then calls openRanks, which logs in
 * a guest, waits for the config's rank link and builds RankListActivity until the monthly fragment
 * shows rows. Helpers lay the RecyclerView out by hand so view holders exist, tap rows, avatars
 * and buttons, and check the started intents and shown dialogs. Partner coins, the owner of vp1005
 * and the session config are put back in restore after every test, so one test's edits don't carry
 * into the next.
 */
package com.ai.social.settings

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource2.StringResources
import app.resource2.ViewIds
import app.resources.IdRes
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.utils.AppSession
import com.ai.lib.view.GradientTextView
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.activity.CreateVPActivity
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.h5.WebPageActivity
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.settings.adapter.RankListAdapter
import com.ai.social.settings.dialog.DisplayVPInfoDialog
import com.ai.social.settings.dialog.WinnerListDialog
import com.ai.social.settings.fragment.RankListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubState

/**
 * The leaderboard: partners ranked by the coins they earned, the winners dialog, a partner's card
 * and its gate into the chat, creating a partner and the rules page.
 */
@RunWith(RobolectricTestRunner::class)
class RankListTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Only reads the shared server property and drops the value, so whatever its first
            // access sets up happens before this class's tests run.
            TestApp.server
        }
    }

    /**
     * A getter, so each use calls state() again rather than keeping one result.
     */
    private val state get() = TestApp.server.state()
    /**
     * Looked up by the session's current user id on each read; the !! throws if that user is
     * missing from the stub state, so it is only usable after a login.
     */
    private val user: StubState.User get() = state.users[AppSession.getUserId()]!!
    /**
     * Original totalIncomeCoins per partner code, filled by topEarner and written back in restore.
     */
    private val earnings = mutableMapOf<String, Long>()
    /**
     * Set by openRanks; tests read it only after that call, and controller.recreate() does not
     * update it.
     */
    private lateinit var activity: RankListActivity
    private lateinit var controller: ActivityController<RankListActivity>

    /** Makes [code] the best earner of the list, putting its earnings back after the test. */
    private fun topEarner(code: String) {
        val p = state.partners[code]!!
        // putIfAbsent keeps the first value seen, so calling topEarner twice for one code still
        // restores the real earnings and not 99 999.
        earnings.putIfAbsent(code, p.totalIncomeCoins)
        // 99 999 is what bestEarnerLeadsAndItsCardOpensTheChat reads back as the first row's
        // tv_money, so no other partner may earn more.
        p.totalIncomeCoins = 99_999
    }

    /**
     * JUnit builds a new instance per test, so this captures the config before openRanks asks for
     * a fresh one, and restore puts it back.
     */
    private val config = AppSession.getConfigInfo()

    @After
    fun restore() {
        AppSession.setConfigInfo(config)
        earnings.forEach { (code, coins) -> state.partners[code]!!.totalIncomeCoins = coins }
        // Resets the owner that ownPartnerRowAndRankColoursFollowTheirRow assigns; it runs after
        // every test, whether or not that test ran.
        state.partners["vp1005"]!!.ownerUserId = ""
    }

    /** Opens the leaderboard as Home's hot list does and waits for the page it shows first (the second list). */
    private fun openRanks(): RankListFragment {
        // Every open starts from a guest login, so user resolves to that guest.
        TestApp.guestLogin()
        // The app's config (loaded as the app starts) holds the rank link the winners button needs.
        SocialViewModelManager.homeViewModel.getConfigInfo()
        // The config arrives asynchronously, so this polls until the rank link is non-empty rather
        // than reading it once.
        idleUntil { !AppSession.getConfigInfo().rankLinkUrl.isNullOrEmpty() }
        val intent = Intent(RuntimeEnvironment.getApplication(), RankListActivity::class.java).putExtra("FROM", "Homepage")
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // have views for page() to find.
        controller = Robolectric.buildActivity(RankListActivity::class.java, intent).setup()
        activity = controller.get()
        // Passes once the monthly fragment has a view and its adapter holds at least one row;
        // page() gives null before that, which makes the check false instead of throwing.
        idleUntil { page()?.let { rows(it).adapter!!.itemCount > 0 } == true }
        return page()!!
    }

    /**
     * Chooses the fragment whose rank_type_param argument is month and whose view exists, which
     * skips the weekly list.
     */
    private fun page() = activity.supportFragmentManager.fragments.filterIsInstance<RankListFragment>()
        .firstOrNull { it.arguments?.getString("rank_type_param") == "month" && it.view != null }

    private fun rows(page: RankListFragment): RecyclerView {
        val list = page.requireView().findViewById<RecyclerView>(ViewIds.recycler_rank)!!
        // A RecyclerView creates no view holders without a layout pass, so it is measured and laid
        // out in a 1080×1920 box; only rows that fit in that box get holders.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * The !! throws for a position outside the laid-out area.
     */
    private fun row(page: RankListFragment, position: Int) = rows(page).findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    /** Taps the avatar of the partner at [position] and waits for its card. */
    private fun openCard(page: RankListFragment, position: Int): DisplayVPInfoDialog {
        // The click shows the card as a dialog in the page's child fragment manager, which is
        // where it is looked up by tag below.
        row(page, position).findViewById<View>(ViewIds.iv_pelralix_pic)!!.performClick()
        idleUntil { page.childFragmentManager.findFragmentByTag("DisplayVPInfoDialog") != null }
        // One more main-looper pass after the dialog is added runs its posted work before callers
        // read its views.
        ShadowLooper.idleMainLooper()
        return page.childFragmentManager.findFragmentByTag("DisplayVPInfoDialog") as DisplayVPInfoDialog
    }

    private fun assertChatOpened(code: String) {
        // nextStartedActivity removes the intent it returns, so a second call checks the next one.
        val intent = shadowOf(activity).nextStartedActivity!!
        assertEquals(ConversationActivity::class.java.name, intent.component!!.className)
        assertEquals(code, intent.getStringExtra("VirtualHumanCode"))
        assertEquals("MateRankPg", intent.getStringExtra("FROM"))
    }

    @Test
    fun bestEarnerLeadsAndItsCardOpensTheChat() {
        // vp1012 at 99 999 coins takes place 1, so row 0 and its card belong to it.
        topEarner("vp1012")
        val page = openRanks()
        // Two rank types are configured, and the month one is the page openRanks waits for.
        assertEquals(listOf("Weekly", "Monthly"), activity.rankConfigs.map { it.name })
        val first = row(page, 0)
        assertEquals("1", text(first, ViewIds.tv_rank))
        assertEquals("99999", text(first, ViewIds.tv_money))
        // The loading shown for the lists is gone once they arrived.
        idleUntil { page.viewModel.rankBannerInfos["month"] != null }
        ShadowLooper.idleMainLooper()
        // The Elvis operator turns "no dialog at all" into false, so the check passes both when no
        // dialog exists and when the latest one is hidden.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing ?: false)

        val card = openCard(page, 0)
        assertEquals("Hi, I'm Zoe.", text(card.requireView(), ViewIds.vp_desc_content))
        // The chat intent is checked for vp1012's code and the MateRankPg source.
        card.requireView().findViewById<View>(ViewIds.rank_dlg_confirm)!!.performClick()
        assertChatOpened("vp1012")
    }

    @Test
    fun lockedPartnerIsUnlockedForCoinsBeforeTheChat() {
        topEarner("vp1002")
        val page = openRanks()
        // Balance 100 and vp1002 removed from the unlocked set make the confirm ask for coins;
        // after paying 30 the balance is 100 − 30 = 70.
        user.balance = 100
        user.unlocked.remove("vp1002")
        val card = openCard(page, 0)
        card.requireView().findViewById<View>(ViewIds.rank_dlg_confirm)!!.performClick()
        val unlock = ShadowDialog.getLatestDialog() as CommonDialog
        // The unlock dialog's text must mention the price 30.
        assertTrue(unlock.findViewById<TextView>(IdRes.dialog_match_content)!!.text.contains("30"))
        unlock.findViewById<View>(IdRes.dialog_match_right)!!.performClick()
        // The chat opens only after the unlock call answers; peekNextStartedActivity leaves the
        // intent in place for assertChatOpened to take.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertChatOpened("vp1002")
        assertEquals(70L, user.balance)
        assertTrue("vp1002" in user.unlocked)
    }

    @Test
    fun winnersCreateAndRulesOpenTheirPages() {
        topEarner("vp1004")
        val page = openRanks()
        val view = page.requireView()
        // The user has no partner of their own on the list: the create button stands in its place.
        assertEquals(View.GONE, view.findViewById<View>(ViewIds.layout_included)!!.visibility)
        view.findViewById<View>(ViewIds.tv_goto_createvp)!!.performClick()
        // Taking this intent with nextStartedActivity leaves only what tv_operation starts for the
        // next check.
        assertEquals(CreateVPActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // tv_operation belongs to the activity's layout, so it is looked up there and not in the
        // page's view.
        activity.findViewById<View>(ViewIds.tv_operation)!!.performClick()
        assertEquals(WebPageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The rank link is configured, so the winners button shows this list's prizes.
        idleUntil { page.viewModel.rankBannerInfos["month"] != null }
        view.findViewById<View>(ViewIds.btn_winners_list)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The winners dialog is held by the activity's fragment manager, unlike the card, which is
        // held by the page's child manager.
        val winners = activity.supportFragmentManager.findFragmentByTag("WinnerListDialog") as WinnerListDialog
        assertEquals("No.1 Mia won 500 coins", winners.rankBannerInfoList[0].content)
        // The winners list binds three rows, and the first entry's content is compared word for
        // word.
        assertEquals(3, winners.requireView().findViewById<RecyclerView>(ViewIds.rv_winners)!!.adapter!!.itemCount)
        // See more leaves the app through an ACTION_VIEW intent whose data is the configured rank
        // link.
        winners.requireView().findViewById<View>(ViewIds.btn_see_more)!!.performClick()
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(AppSession.getConfigInfo().rankLinkUrl, link.dataString)
    }

    @Test
    fun winnersDialogKeepsItsListWhenTheScreenIsRecreated() {
        // No topEarner here, so the rows keep the stub's own earnings.
        val page = openRanks()
        idleUntil { page.viewModel.rankBannerInfos["month"] != null }
        page.requireView().findViewById<View>(ViewIds.btn_winners_list)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Kept before the recreate so it can be compared with the restored dialog's list.
        val shown = (activity.supportFragmentManager.findFragmentByTag("WinnerListDialog") as WinnerListDialog).rankBannerInfoList
        // recreate destroys and rebuilds the activity; the new instance comes from
        // controller.get(), while the field activity still holds the old one, which is used below
        // only for getString.
        controller.recreate()
        val winners = controller.get().supportFragmentManager.findFragmentByTag("WinnerListDialog") as WinnerListDialog
        assertEquals(shown, winners.rankBannerInfoList)
        // The subtitle must be the resource string formatted with Month.
        assertEquals(activity.getString(StringResources.rank_winners_dlg_subtitle, "Month"),
            text(winners.requireView(), ViewIds.tv_winner_dlg_subtitle))
    }

    @Test
    fun ownPartnerRowAndRankColoursFollowTheirRow() {
        topEarner("vp1001")
        TestApp.guestLogin()
        // vp1005 becomes the logged-in guest's partner, so the page shows the own-partner row; the
        // login comes first because the owner id is read from AppSession.
        state.partners["vp1005"]!!.ownerUserId = AppSession.getUserId()
        val page = openRanks()
        val own = page.requireView().findViewById<View>(ViewIds.layout_included)!!
        assertEquals(View.VISIBLE, own.visibility)
        // Recomputes the place the way the list orders it: all partners sorted by earnings,
        // highest first, 1-based. For example, if vp1005 has the third most coins, indexOfFirst
        // gives 2 and place is 3. The sort is stable, so ties keep the map's order.
        val place = state.partners.values.sortedByDescending { it.totalIncomeCoins }.indexOfFirst { it.code == "vp1005" } + 1
        assertEquals("$place", text(own, ViewIds.tv_rank))

        // One row bound in turn to the places 1, 2, 3, the user's own and a later one: each of the
        // first three has its own gradient, and the later row loses gradient and highlight.
        val list = rows(page)
        val adapter = list.adapter as RankListAdapter
        // A single holder made outside the list's layout and rebound, so each bind's effect shows
        // on the same views.
        val holder = adapter.createViewHolder(list, 0) as RankListAdapter.RankListViewHolder
        // gradientColors is a private field of GradientTextView, read by reflection; the test
        // expects null after a bind that sets no gradient.
        val gradient = GradientTextView::class.java.getDeclaredField("gradientColors").apply { isAccessible = true }
        // The background of the freshly created holder, before any bind, is the plain reference.
        val plain = holder.binding.layout.background
        // Binds positions 0, 1 and 2 in turn and copies each gradient into a list, so that
        // equality compares contents and not array identity.
        val colours = (0..2).map { adapter.bindViewHolder(holder, it); (gradient.get(holder.binding.tvRank) as IntArray).toList() }
        // Three distinct entries mean no two of the top places share a gradient.
        assertEquals(3, colours.toSet().size)
        // Position place − 1 is the user's own partner, and its row must get a background object
        // other than the plain one.
        adapter.bindViewHolder(holder, place - 1)
        assertNotNull(holder.binding.layout.background)
        assertTrue(holder.binding.layout.background !== plain)
        // Position place is the row after the user's; for the null gradient check to hold, it must
        // lie beyond the first three.
        adapter.bindViewHolder(holder, place)
        assertNull(gradient.get(holder.binding.tvRank))
        assertTrue(holder.binding.layout.background === plain)
    }
}
