package com.ai.social.chats

import android.content.Context
import android.view.View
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

    @Test
    fun levelIconOpensTheLevelsRulesAndTasks() {
        val a = greeted("vp1003")
        send(a, "hi")
        a.binding.iconImage.performClick()
        val d = dialog(a)
        // The journey: one row a level, the first the direct card; level 1 is the current one.
        val levels = d.introList!!.map { it as HeartIntroListResponse }
        assertEquals(listOf(1, 2, 3, 4, 5), levels.map { it.level })
        assertTrue(levels[0].state)
        assertEquals(5, d.binding.recyclerJourney.adapter!!.itemCount)
        assertEquals("heart_level_2", levels[1].productId)
        // Level 2 can be bought: the dialog asks the store (the billing stand-in) for it.
        val purchase = ViewModelProvider(d)[PurchaseViewModel::class.java]
        assertEquals(listOf("heart_level_2"), purchase.oncePayProducts.map { it.productId })
        idleUntil { purchase.queryProductsResult.value == true }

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
