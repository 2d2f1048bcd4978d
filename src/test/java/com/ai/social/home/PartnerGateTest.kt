package com.ai.social.home

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.resource2.StringResources
import app.resources.IdRes
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.model.ABTestModel
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.home.HomeTestSupport.openHome
import com.ai.social.home.HomeTestSupport.tapCard
import com.ai.social.home.HomeTestSupport.user
import com.ai.social.recharge.vip.VipCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Tapping a partner's card on Home: free partners open the chat, VIP-only ones need VIP, paid ones
 * are unlocked for coins first. New York's feed holds Luna (free), Kai (VIP only) and Aria (30 coins).
 */
@RunWith(RobolectricTestRunner::class)
class PartnerGateTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    private val activity get() = home.requireActivity()
    private lateinit var home: HomeFragment

    private fun started(): Intent? = shadowOf(activity as Activity).nextStartedActivity

    private fun assertChatOpened(code: String) {
        val intent = started()!!
        assertEquals(ConversationActivity::class.java.name, intent.component!!.className)
        assertEquals(code, intent.getStringExtra("VirtualHumanCode"))
        assertEquals("Homepage", intent.getStringExtra("FROM"))
    }

    /** Taps Aria's card and confirms "unlock for 30 coins" in the dialog it shows. */
    private fun unlockAria() {
        tapCard(home, "vp1002")
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        assertTrue(dialog.findViewById<TextView>(IdRes.dialog_match_content)!!.text.contains("30"))
        dialog.findViewById<TextView>(IdRes.dialog_match_right)!!.performClick()
    }

    private fun aria() = home.vpLayout.vpDataList.first { it.code == "vp1002" }

    @Test
    fun freePartnerOpensTheChat() {
        home = openHome { vipExpireTime = 0 }
        tapCard(home, "vp1001")
        assertChatOpened("vp1001")
    }

    @Test
    fun vipOnlyPartnerNeedsVip() {
        home = openHome { vipExpireTime = 0 }
        ABTestModel.subsPgType = ABTestModel.SUBS_PAGE_FULL_NEW
        tapCard(home, "vp1003")
        assertEquals(VipCenterActivity::class.java.name, started()!!.component!!.className)

        // The half-screen variant shows the subscription dialog instead.
        ABTestModel.subsPgType = ABTestModel.SUBS_PAGE_HALF_NEW
        try {
            tapCard(home, "vp1003")
            assertTrue(activity.supportFragmentManager.findFragmentByTag("SubscribeVIPDialog") is SubscribeVIPDialog)
            assertNull(started())
        } finally {
            ABTestModel.subsPgType = ABTestModel.SUBS_PAGE_FULL_NEW
        }

        // A VIP goes straight to the chat.
        home = openHome { vipExpireTime = TestApp.server.state().now() + 86_400_000L }
        tapCard(home, "vp1003")
        assertChatOpened("vp1003")
    }

    @Test
    fun paidPartnerIsUnlockedForCoinsThenChats() {
        home = openHome { vipExpireTime = 0; balance = 100; unlocked.clear() }
        assertFalse(aria().lockState)
        unlockAria()
        idleUntil { aria().lockState }
        assertChatOpened("vp1002")
        assertEquals(70, user.balance)
        assertTrue("vp1002" in user.unlocked)
    }

    @Test
    fun unlockErrorCodes() {
        home = openHome { vipExpireTime = 0; balance = 100; unlocked.clear() }
        val aria = TestApp.server.state().partners["vp1002"]!!

        // 8052: not enough coins opens the recharge dialog; nothing is spent.
        user.balance = 10
        unlockAria()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("RechargeGuideDialog") != null }
        assertFalse(aria().lockState)
        assertEquals(10, user.balance)
        val recharge = activity.supportFragmentManager.findFragmentByTag("RechargeGuideDialog") as RechargeGuideDialog
        // Its subtitle names the unlock price.
        assertEquals(activity.getString(StringResources.unlock_vp_recharge_title, "30"), recharge.binding.tvRechargeSubtitle.text.toString())
        recharge.dismiss()
        ShadowLooper.idleMainLooper()

        // 8051: the partner has become VIP only since the feed loaded: the VIP page opens.
        aria.type = 1
        try {
            unlockAria()
            idleUntil { shadowOf(activity as Activity).peekNextStartedActivity() != null }
            assertEquals(VipCenterActivity::class.java.name, started()!!.component!!.className)
        } finally {
            aria.type = 0
        }

        // 8075: unlocked meanwhile (say on another device): the card is marked unlocked, no chat opens.
        user.unlocked.add("vp1002")
        unlockAria()
        idleUntil { aria().lockState }
        assertNull(started())
        assertEquals(10, user.balance)
    }
}
