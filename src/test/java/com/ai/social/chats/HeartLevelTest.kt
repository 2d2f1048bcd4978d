package com.ai.social.chats

import android.content.Context
import android.view.View
import android.widget.TextView
import app.resource2.StringResources
import app.resource2.ViewIds
import com.android.billingclient.api.HostBillingClient
import org.robolectric.shadows.ShadowLooper
import com.ai.lib.utils.AppSession
import com.ai.lib.network.server.response_model.HeartBeatTaskResponse
import com.ai.lib.network.server.response_model.HeartIntroListResponse
import com.ai.lib.network.server.response_model.HeartRuleListResponse
import com.ai.social.chats.ConversationScreen.greeted
import com.ai.social.chats.ConversationScreen.idleUntil
import com.ai.social.chats.ConversationScreen.send
import com.ai.social.chats.ConversationScreen.st
import com.ai.social.chats.ConversationScreen.user
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.dialog.HeartBeatIntroDialog
import com.ai.social.common.TestApp
import androidx.lifecycle.ViewModelProvider
import com.ai.lib.recharge.vm.PurchaseViewModel
import com.github.penfeizhou.animation.apng.APNGDrawable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The heart level with a partner: its dialog (levels, rules, tasks) and the title meter. */
@RunWith(RobolectricTestRunner::class)
class HeartLevelTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    @Before
    fun noDialogUp() {
        HeartBeatIntroDialog.isShowing = false
    }

    @After
    fun restoreLimits() {
        st.heartRatingMessages = 50
        st.heartPerMessage = 10
        ConversationScreen.closeConversations()
    }

    private fun dialog(a: ConversationActivity): HeartBeatIntroDialog {
        idleUntil { a.supportFragmentManager.fragments.any { it is HeartBeatIntroDialog } }
        return a.supportFragmentManager.fragments.filterIsInstance<HeartBeatIntroDialog>().single()
    }

    /** One message sent, then the title's heart icon opens the level dialog. */
    private fun levelDialogAfterAMessage(a: ConversationActivity): HeartBeatIntroDialog {
        send(a, "hi")
        a.binding.iconImage.performClick()
        return dialog(a)
    }

    @Test
    fun levelIconOpensTheLevelsRulesAndTasks() {
        val a = greeted("vp1003")
        val d = levelDialogAfterAMessage(a)
        // The journey: the direct card (level 2, which can be bought), then one row a level; level 1 is the current one.
        val levels = d.introList!!.map { it as HeartIntroListResponse }
        assertEquals(listOf(2, 1, 2, 3, 4, 5), levels.map { it.level })
        assertTrue(levels[1].state)
        assertEquals("heart_level_2", levels[0].productId)
        // Level 2 can be bought: the dialog asks the store (the billing stand-in) for it.
        val purchase = ViewModelProvider(d)[PurchaseViewModel::class.java]
        assertEquals(listOf("heart_level_2"), purchase.oncePayProducts.map { it.productId })
        idleUntil { purchase.queryProductsResult.value == true }
        // Each row shows its level, title and description; the direct card the store's price.
        val rows = (1..5).map { row(d, it) }
        assertEquals((1..5).map { "L$it" }, rows.map { it.findViewById<TextView>(ViewIds.tv_level)!!.text.toString() })
        assertEquals((1..5).map { "Level $it" }, rows.map { it.findViewById<TextView>(ViewIds.tv_title)!!.text.toString() })
        assertEquals((1..5).map { "Kai level $it" }, rows.map { it.findViewById<TextView>(ViewIds.tv_content)!!.text.toString() })
        assertEquals("L2", row(d, 0).findViewById<TextView>(ViewIds.tv_level)!!.text.toString())
        assertEquals("$0.99", unlockButton(d).text.toString())

        d.binding.tvCardiacValueRule.performClick()
        idleUntil { d.binding.recyclerIntro.adapter?.itemCount == 2 }
        assertEquals(View.VISIBLE, d.binding.recyclerIntro.visibility)
        assertTrue((a.mViewModel.heartRuleList.value!![0] as HeartRuleListResponse).description!!.contains("10 heart points"))

        d.binding.tvSecondBack.performClick()
        d.binding.ivTask.performClick()
        idleUntil { d.binding.recyclerTask.adapter?.itemCount == 2 }
        val tasks = a.mViewModel.heartTaskList.value!!.map { it as HeartBeatTaskResponse }
        assertEquals(listOf("Send 5 messages", "Send 20 messages"), tasks.map { it.taskName })
        assertFalse(tasks[0].isFinish)
    }

    private fun row(d: HeartBeatIntroDialog, position: Int): View {
        d.binding.recyclerJourney.scrollToPosition(position)
        idleUntil { d.binding.recyclerJourney.findViewHolderForAdapterPosition(position) != null }
        return d.binding.recyclerJourney.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun unlockButton(d: HeartBeatIntroDialog): TextView {
        val button = row(d, 0).findViewById<TextView>(ViewIds.btn_unlock_heart_lvl)!!
        idleUntil { button.visibility == View.VISIBLE && button.text.isNotEmpty() }
        return button
    }

    @Test
    fun buyingLevelTwo() {
        val a = greeted("vp1004")
        val d = levelDialogAfterAMessage(a)
        val orders = st.orders.size
        val balance = user.balance
        // The store stand-in answers unpaid: an order is made, nothing delivered, the level stays 1.
        unlockButton(d).performClick()
        idleUntil { st.orders.size == orders + 1 }
        Thread.sleep(600)  // the button ignores a second tap within 500 ms
        ShadowLooper.idleMainLooper()
        assertEquals(null, user.heartBought["vp1004"])
        assertEquals(1, a.heartLevelState)

        // Paid: ordered, verified and delivered; the dialog closes and the meter shows level 2.
        HostBillingClient.payNext()
        unlockButton(d).performClick()
        idleUntil { ConversationScreen.latestToast().contains(a.getString(StringResources.upgrade_heartbeat_toast_success)) }
        idleUntil { a.supportFragmentManager.fragments.none { it is HeartBeatIntroDialog } }
        idleUntil { a.heartLevelState == 2 }
        // One message gave 10 points; the purchase adds the 90 to level 2's lower bound, and no coins.
        assertEquals(90L, user.heartBought["vp1004"])
        assertEquals(balance, user.balance)
    }

    @Test
    fun meterRisesAfterAReply() {
        val a = greeted("vp1005")
        send(a, "first")
        // One message: 10 of the 100 points to level 2.
        idleUntil { a.binding.titleText.text.toString() == "10%" }
        assertEquals(View.VISIBLE, a.binding.layout.visibility)
        assertEquals(1, a.heartLevelState)
    }

    @Test
    fun reachingLevelTwoPlaysTheLevelUp() {
        val a = greeted("vp1004")
        st.heartPerMessage = 100  // one message reaches level 2
        send(a, "closer")
        idleUntil { a.heartLevelState == 2 }
        // The level-2 art (an APNG asset) is shown and played once; its end hides it again.
        assertTrue(a.binding.ivAnimLevelUp.drawable is APNGDrawable)
        idleUntil { a.binding.ivAnimLevelUp.visibility == View.GONE }
    }

    @Test
    fun heartRatingCodeOpensTheLevelDialog() {
        val a = greeted("vp1002")
        AppSession.context.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit()
            .remove("hrtLvl_${AppSession.getUserId()}_vp1002").commit()
        st.heartRatingMessages = 0
        send(a, "one more")
        val d = dialog(a)
        assertEquals("detect", d.arguments!!.getString("trigger"))
        assertEquals("vp1002", d.arguments!!.getString("vpCode"))
    }
}
