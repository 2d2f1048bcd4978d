package com.ai.social.game

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource2.StringResources
import app.resource2.ViewIds
import com.ai.lib.dialog.LoadingDialog
import com.ai.lib.network.server.social_model.TorreNorBean
import com.ai.lib.utils.AppSession
import com.ai.social.chats.ConversationScreen
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.event.ChattingPrintMessageInterceptor
import com.ai.social.chats.ConversationScreen.idleUntil
import com.ai.social.chats.ConversationScreen.layOut
import com.ai.social.chats.ConversationScreen.st
import com.ai.social.chats.ConversationScreen.user
import com.ai.social.chats.steam.ChattingPrintState
import com.ai.social.common.TestApp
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Playing a text game: the intro typed out, answers and option buttons sent, the partner's turns typed out. */
@RunWith(RobolectricTestRunner::class)
class PlayGameTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    private val opened = mutableListOf<ActivityController<PlayGameActivity>>()

    @After
    fun closeGames() {
        opened.forEach { it.pause().stop().destroy() }
    }

    /** A guest with no answers yet opens [scene] with [partner], as the game page's openGame does. */
    private fun open(scene: String, partner: String): PlayGameActivity {
        TestApp.guestLogin()
        ConversationScreen.closeConversations()
        st.gameAnswers.remove(AppSession.getUserId())
        val game = st.textGames.single { it.scene == scene }
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayGameActivity::class.java)
            .putExtra("VirtualHumanCode", partner)
            .putExtra("GameItemData", TorreNorBean(intro = game.intro, scene = game.scene))
        val controller = Robolectric.buildActivity(PlayGameActivity::class.java, intent).setup()
        opened += controller
        return controller.get()
    }

    private fun typed(a: PlayGameActivity) = a.chatAdapter!!.items.filter {
        it.msgDisplayType == 1 && it.printerState == ChattingPrintState.PRINT_COMPLETED
    }.map { it.printerMessage }

    private fun mine(a: PlayGameActivity) = a.chatAdapter!!.items.filter { it.msgDisplayType == 2 }.map { it.content as String }

    private fun send(a: PlayGameActivity, text: String) {
        a.binding.editText.setText(text)
        a.binding.ivSend.performClick()
    }

    @Test
    fun answersAndOptionsPlayTheGameToItsEnd() {
        val a = open("riddle", "vp1001")
        val partner = st.partners["vp1001"]!!.name
        // The intro is typed out without its option markup, the options as buttons under it.
        idleUntil { typed(a).any { it.startsWith("Let's play riddles!") } }
        assertFalse(typed(a).single().contains("sparkbtn"))
        // The loading shown while the partner is fetched is gone.
        assertTrue(ShadowDialog.getShownDialogs().filterIsInstance<LoadingDialog>().none { it.isShowing })
        assertEquals(listOf("A piano", "A map"), a.chatAdapter!!.items.single { it.msgDisplayType == 1 }.textOptions)

        send(a, "A piano")
        assertEquals(listOf("A piano"), mine(a))
        assertEquals("", a.binding.editText.text.toString())
        idleUntil { typed(a).any { it.contains("You said \"A piano\"") } }
        assertEquals(listOf("A piano"), st.gameAnswers[user.userId]!!["riddle"])

        // The reply's option button sends its text as the answer.
        val list = a.binding.recyclerView
        idleUntil { a.mViewModel.canSend && a.chatAdapter!!.items.last().showOptions }
        layOut(list)
        val options = list.findViewHolderForAdapterPosition(a.chatAdapter!!.itemCount - 1)!!.itemView
            .findViewById<RecyclerView>(ViewIds.recycler_view)!!
        layOut(options)
        val towel = options.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(ViewIds.tv_btn)!!
        assertEquals("A towel", towel.text.toString())
        val before = user.balance
        towel.performClick()
        idleUntil { typed(a).any { it.contains("You said \"A towel\"") } }
        assertEquals(listOf("A piano", "A towel"), mine(a))

        idleUntil { a.mViewModel.canSend }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        send(a, "A bottle")
        idleUntil { typed(a).any { it.contains("That was the last round of Riddle night. You won 10 coins!") } }
        assertTrue(typed(a).all { it.startsWith(partner) || it.startsWith("Let's play") })
        assertEquals(before + 10, user.balance)
    }

    @Test
    fun nothingIsSentWhileTheReplyIsAwaited() {
        val a = open("forest", "vp1007")
        idleUntil { typed(a).any { it.startsWith("We are lost") } }
        // An empty answer is not sent.
        send(a, "")
        assertEquals(emptyList<String>(), mine(a))
        Thread.sleep(600)  // the send button takes one tap in 500 ms

        send(a, "Left")
        assertFalse(a.mViewModel.canSend)
        // A second answer before the partner's turn is refused with a hint, and stays in the input.
        Thread.sleep(600)
        send(a, "Right")
        assertEquals(listOf("Left"), mine(a))
        assertEquals("Right", a.binding.editText.text.toString())
        ShadowLooper.idleMainLooper()
        assertTrue(ConversationScreen.latestToast().contains(a.getString(StringResources.please_wait_for_a_response)))

        idleUntil { typed(a).any { it.contains("You said \"Left\"") } && a.mViewModel.canSend }
        assertEquals(listOf("Left"), st.gameAnswers[user.userId]!!["forest"])
    }

    @Test
    fun anAnswerIsListedWhenThePartnerCanNotBeLoaded() {
        // The partner lookup fails, so no intro is listed before the first answer.
        val a = open("riddle", "vp_unknown")
        ShadowLooper.idleMainLooper()
        send(a, "A piano")
        assertEquals(listOf("A piano"), mine(a))
    }

    @Test
    fun optionsSplitAcrossChunksAreListedInTheirOrder() {
        // Each tick hands the interceptor the whole reply so far; here the first one ends inside an option.
        val interceptor = ChattingPrintMessageInterceptor()
        val reply = ChatParseMessage(content = "Which way? [sparkbtn]Le")
        interceptor.onMessagePrint(reply)
        reply.content = "Which way? [sparkbtn]Left[/sparkbtn][sparkbtn]Right[/sparkbtn]"
        interceptor.onMessagePrint(reply)
        assertEquals(listOf("Left", "Right"), reply.textOptions)
        assertEquals("Which way? LeftRight", reply.second.joinToString(""))
    }
}
