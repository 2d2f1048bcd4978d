/*
 * Exercises GiftActivity against the stub server's state: openGifts sets the user's balance, VIP
 * expiry and sign-in day on the server, clears today's gift counts and the recharge guide's flag,
 * then opens the screen and polls until it shows the categories, that balance and that VIP state.
 * tap lays out the category list and then the matching category's grid to click a gift by name.
 * Each test then checks the server's sentGifts record and the balance, along with what the screen
 * did: finished, started the VIP center, showed the recharge guide or stayed open. After each test
 * the conversations are closed.
 */
package com.ai.social.gift

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.model.ABTestModel
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.utils.AppSession
import com.ai.social.chats.ConversationScreen
import com.ai.social.chats.ConversationScreen.greeted
import com.ai.social.chats.ConversationScreen.idleUntil
import com.ai.social.chats.ConversationScreen.layOut
import com.ai.social.chats.ConversationScreen.st
import com.ai.social.chats.ConversationScreen.user
import com.ai.social.chats.bean.ChatSystemBean
import com.ai.social.common.TestApp
import com.ai.social.recharge.vip.VipCenterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sending a gift from GiftActivity, opened as the conversation's gift entry opens it. */
@RunWith(RobolectricTestRunner::class)
class GiftTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    @After
    fun close() = ConversationScreen.closeConversations()

    /** The gift screen for [code], once it shows the gifts and the user's [balance]. */
    private fun openGifts(code: String, balance: Long, vip: Boolean): GiftActivity {
        user.balance = balance
        user.lastSignIn = st.today()
        // One day (86_400_000 ms) past now makes the user VIP; 0 leaves no VIP time.
        user.vipExpireTime = if (vip) st.now() + 86_400_000L else 0
        // Clears counts a previous test set, such as the daily-limit one.
        st.giftsSentToday.clear()
        // A static flag a guide shown in an earlier test may have left set.
        RechargeGuideDialog.showing = false
        val intent = Intent(RuntimeEnvironment.getApplication(), GiftActivity::class.java)
            .putExtra("pelraLixCode", code).putExtra("showType", "0")
        val g = Robolectric.buildActivity(GiftActivity::class.java, intent).setup().get()
        // The user info is asked again until it holds: the login's own call may answer after the screen's.
        idleUntil {
            (g.adapter!!.categories.isNotEmpty() && g.binding.nameView.text.toString() == "$balance" && AppSession.isVip() == vip)
                .also { if (!it) ShareDataManager.userInfoViewModel.requestUserInfo() }
        }
        return g
    }

    /** Taps the gift named [name] in the screen's category grids. */
    private fun tap(g: GiftActivity, name: String) {
        val rows = g.binding.introView as RecyclerView
        layOut(rows)
        // Index of the category holding the gift; an unknown name gives -1, so the lookup that
        // follows fails.
        val row = g.adapter!!.categories.indexOfFirst { c -> c.gifts.any { it.name == name } }
        // Each category row holds its own grid, which has no holders until laid out itself.
        val grid = (rows.findViewHolderForAdapterPosition(row) as app.gift.ui.GiftCategoryViewHolder).binding.listView as RecyclerView
        layOut(grid)
        val gift = g.adapter!!.categories[row].gifts.indexOfFirst { it.name == name }
        grid.findViewHolderForAdapterPosition(gift)!!.itemView.performClick()
    }

    @Test
    fun sentGiftGoesBackToTheConversation() {
        val a = greeted("vp1010")
        val g = openGifts("vp1010", 100, vip = false)
        tap(g, "Rose")
        idleUntil { g.isFinishing }
        // Rose costs 10 coins here: 100 becomes 90.
        assertEquals(90, user.balance)
        // The server keys sent gifts as user|partner|gift id.
        assertTrue("${user.userId}|vp1010|g_rose" in st.sentGifts)
        idleUntil { a.conversationAdapter.items.any { (it.content as? ChatSystemBean)?.msg?.contains("Rose") == true } }
    }

    @Test
    fun vipGiftNeedsVipAndDearGiftNeedsCoins() {
        greeted("vp1010")
        var g = openGifts("vp1010", 20, vip = false)
        // The assertion below expects VipCenterActivity under this page type.
        ABTestModel.subsPgType = ABTestModel.SUBS_PAGE_FULL_NEW
        tap(g, "Crown")
        val vip = shadowOf(g).nextStartedActivity!!
        assertEquals(VipCenterActivity::class.java.name, vip.component!!.className)
        assertEquals("GiftPg", vip.getStringExtra("FROM"))

        // 200 coins with 20 in hand: the recharge guide, and nothing is sent.
        tap(g, "Teddy bear")
        // The guide is a fragment found by its tag, added after the screen's send attempt.
        idleUntil { g.supportFragmentManager.findFragmentByTag("RechargeGuideDialog") is RechargeGuideDialog }
        assertEquals(20, user.balance)
        assertFalse(g.isFinishing)
        assertTrue(st.sentGifts.none { it.endsWith("|g_teddy") })

        // A VIP sends the VIP gift.
        g = openGifts("vp1010", 20, vip = true)
        tap(g, "Crown")
        idleUntil { g.isFinishing }
        assertTrue("${user.userId}|vp1010|g_crown" in st.sentGifts)
    }

    @Test
    fun dailyLimitKeepsTheScreenOpen() {
        greeted("vp1010")
        val g = openGifts("vp1010", 100, vip = false)
        // This user's count for vp1010 today is set to the limit, so the next send is refused.
        st.giftsSentToday["${user.userId}|vp1010|${st.today()}"] = st.giftDailyLimit
        tap(g, "Rose")
        idleUntil { g.mViewModel.sendGiftResult.value == Pair(false, true) }
        assertFalse(g.isFinishing)
        // The refused gift costs nothing: the balance stays at 100.
        assertEquals(100, user.balance)
        idleUntil { ConversationScreen.latestToast().any { it.contains("gift limit") } }
    }
}
