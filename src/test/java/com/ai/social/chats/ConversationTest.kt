package com.ai.social.chats

import android.content.Intent
import com.ai.lib.utils.AppSession
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.steam.ChattingMsgState
import com.ai.social.common.TestApp
import com.ai.social.room.message.ChatMessageDaoImp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The conversation with a partner: the streamed greeting and replies, stored in Room. */
@RunWith(RobolectricTestRunner::class)
class ConversationTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    /** Runs the main looper, its clock going on 10 ms a turn (the send delays, the typing ticks), until [done] holds. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        assertTrue("timed out", done())
    }

    /** Opens the conversation as LaunchManager.startConversation does. */
    private fun open(code: String): ActivityController<ConversationActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ConversationActivity::class.java)
            .putExtra("VirtualHumanCode", code).putExtra("FROM", "Home")
        return Robolectric.buildActivity(ConversationActivity::class.java, intent).setup()
    }

    private fun replies(a: ConversationActivity) = a.conversationAdapter.items.filter {
        it.msgDisplayType == 1 && it.msgType == "TEXT" && it.msgState == ChattingMsgState.STATE_RESPONSE_SUCCESS.state
    }

    private fun stored(code: String) = runBlocking {
        ChatMessageDaoImp().getAllListMsg(RuntimeEnvironment.getApplication(), code, AppSession.getUserId()!!, 0, 100)!!
    }

    @Test
    fun sendMessageShowsStreamedReplyAndStoresIt() {
        TestApp.guestLogin()
        val controller = open("vp1010")
        val a = controller.get()
        // The first visit: profile card, tip, and the partner's streamed greeting.
        idleUntil { replies(a).any { (it.content as String).startsWith("Hi, I'm Ivy") } }

        a.bodyView.binding.editText.setText("hello there")
        a.bodyView.binding.ivSend.performClick()
        idleUntil { replies(a).any { (it.content as String).contains("\"hello there\"") } }
        val texts = a.conversationAdapter.items.filter { it.msgType == "TEXT" }.map { it.content as String }
        println(texts)
        idleUntil { stored("vp1010").any { it.content.contains("\"hello there\"") } }
        assertTrue(stored("vp1010").any { it.msgDisplayType == 2 && it.content == "hello there" })

        controller.pause().stop().destroy()
        val again = open("vp1010").get()
        idleUntil { again.conversationAdapter.items.any { it.msgDisplayType == 2 && it.content == "hello there" } }
        assertTrue(again.conversationAdapter.items.any { (it.content as? String)?.contains("\"hello there\"") == true })
    }
}
