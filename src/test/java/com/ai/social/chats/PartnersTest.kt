/*
 * Checks the user's own-partners list and a partner's income page against the stub server.
 * openList logs in as a guest, resets coins, VIP and unlocks, adds two owned partners to the stub
 * state while holding its lock, and opens RoleListActivity. Tests then tap rows laid out by hand,
 * confirm the dialogs, and compare the screen's list, the started intents and the stub's records.
 * removePartners deletes every "vp31" partner and income afterwards so other test classes never
 * see them. The income test also moves the shadow clock to the stub's time before it opens
 * RevenueDetailsActivity.
 */
package com.ai.social.chats

import android.content.DialogInterface
import android.content.Intent
import android.icu.util.Calendar
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.resource2.ViewIds
import app.resources.IdRes
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.model.ABTestModel
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.utils.AppSession
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.activity.CreateVPActivity
import com.ai.social.chats.activity.RevenueDetailsActivity
import com.ai.social.chats.activity.RoleListActivity
import com.ai.social.chats.dialog.EditVPInfoDialog
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.recharge.vip.VipCenterActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import stubserver.StubState
import java.time.Duration

/**
 * My partners (RoleListActivity): the user's own partners, Nova (free) and Rhea (30 coins to unlock),
 * opened, unlocked, edited and deleted; and a partner's income of the last 7 days (RevenueDetailsActivity).
 */
@RunWith(RobolectricTestRunner::class)
class PartnersTest {

    /**
     * Reads TestApp.server before any test so the stub server exists before the first screen
     * loads.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    private val st: StubState get() = TestApp.server.state()
    /**
     * Looked up again on each read by the session's user id. It fails until guest login has run.
     */
    private val user: StubState.User get() = st.users[AppSession.getUserId()]!!
    private lateinit var screen: RoleListActivity

    /** Logs in, gives the user Nova and Rhea (in no city's feed) and opens the list. */
    private fun openList(balance: Long = 100): RoleListActivity {
        // Clears screens left by earlier tests before a new list opens.
        TestApp.destroyScreens()
        // The static showing flag is reset so the recharge dialog in unlockErrorCodes is not held
        // back by an earlier test.
        RechargeGuideDialog.showing = false
        // Pins a static A/B setting before login so every test starts from the same subscription
        // page type.
        ABTestModel.subsPgType = ABTestModel.SUBS_PAGE_FULL_NEW
        TestApp.guestLogin()
        // The stub's user and partner edits are made while holding st's monitor, so other code
        // that locks st sees them all at once.
        synchronized(st) {
            // Clearing unlocked and VIP makes Rhea's 30-coin lock apply. With the default 100
            // coins, unlocking her leaves 70.
            user.apply { this.balance = balance; vipExpireTime = 0; unlocked.clear(); lastSignIn = st.today() }
            own("vp3101", "Nova", 2, 0)
            own("vp3102", "Rhea", 0, 30)
        }
        screen = Robolectric.buildActivity(RoleListActivity::class.java).setup().get()
        // Waits for exactly the two owned partners. Their "NONE" region keeps them out of any
        // city's feed.
        idleUntil { screen.roleList.size == 2 }
        return screen
    }

    private fun own(code: String, name: String, type: Int, price: Int) {
        st.partners[code] = StubState.Partner().apply {
            this.code = code; index = code; this.name = name; description = "I'm $name."
            this.type = type; unlockPrice = price; ownerUserId = user.userId; regions.add("NONE")
        }
    }

    @After
    fun removePartners() {
        synchronized(st) {
            // Removes every partner and income whose code starts with "vp31", including ones a
            // failed test left behind.
            st.partners.keys.removeAll { it.startsWith("vp31") }
            st.incomes.removeAll { it.pelraLixCode.startsWith("vp31") }
        }
    }

    private fun row(position: Int): View {
        val list = screen.binding.recyclerView
        // Robolectric does no layout pass on its own. Without this measure and layout,
        // findViewHolderForAdapterPosition returns null. The 5000-pixel height fits every row at
        // once.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id)!!.text.toString()

    /**
     * Pops the next started intent, so each call sees a new one and gives null once none is left.
     */
    private fun started(): Intent? = shadowOf(screen).nextStartedActivity

    private fun assertChatOpened(code: String) {
        val intent = started()!!
        assertEquals(ConversationActivity::class.java.name, intent.component!!.className)
        assertEquals(code, intent.getStringExtra("VirtualHumanCode"))
        assertEquals("RoleList", intent.getStringExtra("FROM"))
    }

    /** Taps Rhea's row and confirms the unlock dialog, which names her price. */
    private fun unlockRhea() {
        row(1).performClick()
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        // The dialog text must name Rhea's price of 30 before the unlock is confirmed.
        assertTrue(dialog.findViewById<TextView>(IdRes.dialog_match_content)!!.text.contains("30"))
        dialog.findViewById<TextView>(IdRes.dialog_match_right)!!.performClick()
    }

    @Test
    fun myPartnersOpenInChatAndLockedOnesUnlockAfterConfirm() {
        openList()
        val nova = row(0)
        assertEquals("Nova", text(nova, ViewIds.tv_my_vp_name))
        assertEquals("I'm Nova.", text(nova, ViewIds.tv_my_vp_desc))
        assertEquals("No.vp3101", text(nova, ViewIds.tv_vp_id))
        nova.performClick()
        assertChatOpened("vp3101")

        unlockRhea()
        // The chat opens only after the server reports the unlock, so the test waits for lockState
        // before it reads the started intent.
        idleUntil { screen.roleList[1].lockState }
        assertChatOpened("vp3102")
        assertEquals(70, user.balance)
        assertTrue("vp3102" in user.unlocked)

        // Fewer than createMaxCount partners: the add button leads to creating one.
        screen.binding.imageView.performClick()
        val create = started()!!
        assertEquals(CreateVPActivity::class.java.name, create.component!!.className)
        assertEquals("RoleList", create.getStringExtra("FROM"))
    }

    @Test
    fun unlockErrorCodes() {
        openList(balance = 10)
        // 8052: not enough coins: the recharge dialog opens; nothing is spent.
        unlockRhea()
        // The dialog is found by its tag, and only after the server's answer has been handled.
        idleUntil { screen.supportFragmentManager.findFragmentByTag("RechargeGuideDialog") != null }
        val recharge = screen.supportFragmentManager.findFragmentByTag("RechargeGuideDialog") as RechargeGuideDialog
        assertEquals(10, user.balance)
        assertFalse(screen.roleList[1].lockState)
        // No chat was opened for the refused unlock.
        assertNull(started())
        recharge.dismiss()
        // Lets the dismissal finish before the next dialog is tapped.
        ShadowLooper.idleMainLooper()

        // 8051: Rhea became VIP only since the list loaded: the VIP page opens.
        st.partners["vp3102"]!!.type = 1
        unlockRhea()
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(VipCenterActivity::class.java.name, started()!!.component!!.className)
        assertFalse("vp3102" in user.unlocked)
    }

    @Test
    fun editedIntroductionReachesTheServer() {
        openList()
        row(0).findViewById<View>(ViewIds.btn_edit_vp)!!.performClick()
        // Lets the edit dialog fragment attach before it is looked up by tag.
        ShadowLooper.idleMainLooper()
        val dialog = screen.supportFragmentManager.findFragmentByTag("EditVPInfoDialog") as EditVPInfoDialog
        assertEquals("Nova", dialog.binding.editName.text.toString())
        assertEquals("I'm Nova.", dialog.binding.editIntroduction.text.toString())
        dialog.binding.editIntroduction.setText("Stargazer and night owl.")
        dialog.binding.dialogConfirm.performClick()
        // The server's copy is checked first, then the dialog closing, then the row's redrawn
        // text.
        idleUntil { st.partners["vp3101"]!!.description == "Stargazer and night owl." }
        idleUntil { !dialog.isAdded }
        assertEquals("Stargazer and night owl.", text(row(0), ViewIds.tv_my_vp_desc))
    }

    @Test
    fun deletingRemovesThePartnerAndTheLastOneClosesTheList() {
        openList()
        // Each delete confirms through the AlertDialog's positive button, not a CommonDialog.
        fun delete(position: Int) {
            row(position).findViewById<View>(ViewIds.btn_del_vp)!!.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        delete(1)
        idleUntil { screen.roleList.map { it.code } == listOf("vp3101") }
        assertNull(st.partners["vp3102"])
        assertEquals(1, screen.binding.recyclerView.adapter!!.itemCount)

        delete(0)
        // Deleting the only partner left finishes the list instead of showing it empty.
        idleUntil { screen.isFinishing }
        assertNull(st.partners["vp3101"])
    }

    @Test
    fun incomeOfTheLastSevenDaysTenAPage() {
        openList()
        // Rhea was paid 12 times in the last 12 hours and once 8 days ago; Nova just now (the owner gets half).
        synchronized(st) {
            val rhea = st.partners["vp3102"]!!
            for (h in 0..12) {
                // h from 0 to 11 is h + 1 hours ago, inside the last day. h = 12 is 8 * 24 hours
                // ago, outside the 7 days.
                st.addIncome(rhea, "100001", 10 + h, "Payment $h").createTime = st.now() - (if (h == 12) 8 * 24 else h + 1) * 3_600_000L
            }
            st.addIncome(st.partners["vp3101"]!!, "100001", 40, "Nova's")
        }
        // Each record's share is cut down by integer division before summing, as per record. With
        // the half share implied by the 5 and 20 checks, amounts 10 to 22 give 5, 5, 6, 6, 7, 7,
        // 8, 8, 9, 9, 10, 10, 11, which sum to 101. This total includes the 8-day-old record.
        val total = (0..12).sumOf { (10 + it) * st.incomePercent / 100 }
        // Reloads the created partners so the new incomes are shown.
        screen.mViewModel.getCreatedVPInfo()
        idleUntil { screen.roleList.getOrNull(1)?.totalIncomeCoins == total }
        // Nova's 40 coins give 20 today.
        assertEquals("20", text(row(0), ViewIds.tv_today_revenue))
        val rhea = row(1)
        assertEquals(total.toString(), text(rhea, ViewIds.tv_total_revenue))
        rhea.findViewById<View>(ViewIds.btn_detail_revenue)!!.performClick()
        val intent = started()!!
        assertEquals(RevenueDetailsActivity::class.java.name, intent.component!!.className)
        assertEquals("vp3102", intent.getStringExtra("virtual_person_code"))

        // The week is counted back on android.icu's Calendar, whose host clock starts near 1970: set it to now.
        ShadowSystemClock.advanceBy(Duration.ofMillis(st.now() - Calendar.getInstance().timeInMillis))
        val income = Robolectric.buildActivity(RevenueDetailsActivity::class.java, intent).setup().get()
        // The first page holds 10 of the 12 records from the last 7 days, newest first.
        idleUntil { income.incomeList.size == 10 }
        val list = income.binding.fourthProvider as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        assertEquals("Payment 0", text(list.findViewHolderForAdapterPosition(0)!!.itemView, ViewIds.tv_income_desc))
        // Payment 0 was for 10 coins, and the owner's share shown is 5.
        assertEquals("5", text(list.findViewHolderForAdapterPosition(0)!!.itemView, ViewIds.tv_income_value))

        // Pulling up adds the last 2 of the 7 days; the record of 8 days ago is not among them.
        val refresh = income.binding.fifthProvider as SmartRefreshLayout
        // The load-more listener is read from the layout's private field by reflection and called
        // directly, instead of simulating a pull.
        val pullUp = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }
        (pullUp.get(refresh) as OnLoadMoreListener).onLoadMore(refresh)
        idleUntil { income.incomeList.size == 12 }
        // The list ends at the oldest record inside the week. Payment 12, from 8 days ago, is
        // never loaded.
        assertEquals("Payment 11", income.incomeList.last().content)
        assertEquals(View.GONE, income.binding.emptyErrorView.visibility)
    }
}
