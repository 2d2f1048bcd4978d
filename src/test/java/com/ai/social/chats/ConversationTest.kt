/*
 * Robolectric tests that drive ConversationActivity against the test server held by TestApp and
 * check both the screen and the Room store. Each test logs in as a guest and builds the page with
 * the same extras through open. It then waits with idleUntil, which steps the main looper until a
 * condition on the adapter items, the stored rows or the server state holds. replies picks the
 * partner's finished text messages from the adapter, and stored reads the same conversation back
 * from Room. Tests change the limits on the server's shared state through st and user, and
 * restoreLimits puts them back after each test.
 */
package com.ai.social.chats

import android.content.Intent
import com.ai.lib.utils.AppSession
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.steam.ChattingMsgState
import com.ai.social.common.TestApp
import com.ai.social.h5.event.jstoapp.bean.GoChatData
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.network.server.social_model.ChattingRequest
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.social.chats.bean.ChatImageBean
import com.ai.social.chats.steam.ChattingMessageStream
import com.ai.social.chats.steam.ChattingMsgCode
import com.ai.social.chats.vm.MessageContentViewModel
import com.ai.social.room.message.ChatMessageDaoImp
import android.widget.TextView
import app.resources.IdRes
import app.resource2.StringResources
import org.junit.After
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import kotlinx.coroutines.runBlocking
import com.ai.social.room.AiSocialDatabase
import kotlinx.coroutines.Dispatchers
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
import java.util.concurrent.atomic.AtomicInteger

/** The conversation with a partner: the streamed greeting and replies, stored in Room. */
@RunWith(RobolectricTestRunner::class)
class ConversationTest {

    /**
     * Reads TestApp.server once before the class's tests, so whatever its getter sets up exists
     * before the first login or open.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    /** Runs the main looper, its clock going on 10 ms a turn (the send delays, the typing ticks), until [done] holds. */
    private fun idleUntil(done: () -> Boolean) {
        // The deadline is wall-clock time, not looper time. Each turn moves the looper's clock 10
        // ms and then sleeps 5 ms, so network and IO threads can deliver. With at least 5 ms a
        // turn, that is at most about 3000 turns.
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        // done() is checked once more here, so a condition met on the last turn still passes
        // instead of failing as "timed out".
        assertTrue("timed out", done())
    }

    /** Opens the conversation as LaunchManager.startConversation does. */
    private fun open(code: String, goChat: GoChatData? = null): ActivityController<ConversationActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ConversationActivity::class.java)
            .putExtra("VirtualHumanCode", code).putExtra("FROM", "Home")
        // The GoChatData extra is added only when one is given; the plain visits carry just the
        // code and "FROM" = "Home".
        goChat?.let { intent.putExtra("GoChatData", it) }
        // Robolectric's setup() takes the activity through create, start, resume and visible, so
        // the page is already showing when the test gets it.
        return Robolectric.buildActivity(ConversationActivity::class.java, intent).setup()
    }

    /**
     * These are the partner's finished text messages: display type 1, TEXT, and the success state.
     * The user's own messages are display type 2, and messages still streaming are left out.
     */
    private fun replies(a: ConversationActivity) = a.conversationAdapter.items.filter {
        it.msgDisplayType == 1 && it.msgType == "TEXT" && it.msgState == ChattingMsgState.STATE_RESPONSE_SUCCESS.state
    }

    private fun stored(code: String) = runBlocking {
        // The !! makes the test fail at once if no user is logged in or the read comes back null.
        ChatMessageDaoImp().getAllListMsg(RuntimeEnvironment.getApplication(), code, AppSession.getUserId()!!, 0, 100)!!
    }

    @Test
    fun sendMessageShowsStreamedReplyAndStoresIt() {
        TestApp.guestLogin()
        // A first visit: other classes' chats leave no history behind.
        runBlocking(Dispatchers.IO) { AiSocialDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables() }
        val controller = open("vp1011")
        val a = controller.get()
        // The first visit: profile card, tip, and the partner's streamed greeting.
        idleUntil { replies(a).any { (it.content as String).startsWith("Hi, I'm Leo") } }
        idleUntil { a.conversationAdapter.items.any { it.msgType == "CARD" } }

        a.bodyView.binding.editText.setText("hello there")
        a.bodyView.binding.ivSend.performClick()
        // The test server's reply quotes the sent text, so a reply containing "\"hello there\""
        // belongs to this send.
        idleUntil { replies(a).any { (it.content as String).contains("\"hello there\"") } }
        val texts = a.conversationAdapter.items.filter { it.msgType == "TEXT" }.map { it.content as String }
        println(texts)
        // Storing happens after the reply is shown, so the test waits for the stored reply before
        // checking for the user's own row.
        idleUntil { stored("vp1011").any { it.content.contains("\"hello there\"") } }
        assertTrue(stored("vp1011").any { it.msgDisplayType == 2 && it.content == "hello there" })

        // After the page is destroyed, a new page for the same code must rebuild both messages
        // from the stored history.
        controller.pause().stop().destroy()
        val again = open("vp1011").get()
        idleUntil { again.conversationAdapter.items.any { it.msgDisplayType == 2 && it.content == "hello there" } }
        assertTrue(again.conversationAdapter.items.any { (it.content as? String)?.contains("\"hello there\"") == true })
    }

    /**
     * These are getters, so each use reads the current state and the current session's user; the
     * !! fails if the server doesn't know that user.
     */
    private val st get() = TestApp.server.state()
    private val user get() = st.users[AppSession.getUserId()]!!

    @After
    fun restoreLimits() {
        // These put back the values some tests lower to 0 (20 free chats a day, 50 messages before
        // the heart rating), so later tests start from the usual limits.
        st.freeChatsPerDay = 20
        st.heartRatingMessages = 50
        TestApp.hideScreens()
    }

    /** Sends [text] from the open page's input, as the send button does. */
    private fun send(a: ConversationActivity, text: String) {
        a.bodyView.binding.editText.setText(text)
        a.bodyView.binding.ivSend.performClick()
        // This advances only 300 ms, past the send's delays, without waiting for a reply; callers
        // wait for that themselves.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
    }

    /** Opens [code] after a guest login and waits for the greeting to end. */
    private fun greeted(code: String): ConversationActivity {
        TestApp.guestLogin()
        val a = open(code).get()
        // The test also waits for canSendMessage, so the next send isn't made while the greeting
        // is still going.
        idleUntil { replies(a).isNotEmpty() && a.mViewModel.canSendMessage }
        return a
    }

    @Test
    fun anEventGiftIsRedeemedOnceThoughThePageStartsAgain() {
        TestApp.guestLogin()
        val redeemed = AtomicInteger()
        val path = "/social/user/prizeBag/use/callback"
        // The handler counts each redeem call and answers true.
        TestApp.server.route(path) { redeemed.incrementAndGet(); true }
        try {
            val server = TestApp.server.baseUrl()
            val c = open("vp1003", GoChatData.GoChatGiftData("vp1003", "g_rose", "bag1", "$server/files/gift/g_rose.json", "Rose"))
            idleUntil { redeemed.get() == 1 }
            // The user switches to another app and back.
            c.pause().stop().start().resume()
            // The 500 ms sleep and the looper run give a repeated redeem time to reach the server
            // before the count is checked.
            Thread.sleep(500)
            ShadowLooper.idleMainLooper()
            assertEquals(1, redeemed.get())
        } finally {
            // The route is removed in finally, so the counting handler can't reach other tests
            // even if an assertion fails.
            TestApp.server.routes().remove(path)
        }
    }

    @Test
    fun replyStreamsInPiecesAndEndsWithItsCode() {
        TestApp.guestLogin()
        val pieces = mutableListOf<String>()
        var end: Int? = null
        val request = ChattingRequest("how are you", null, "s1", "", "vp1001", AppSession.getUserId(), "NormalSocial")
        // The piece callback's second argument is the streamed text, and the end callback's first
        // argument is the final code.
        ChattingMessageStream.postStream(MessageContentViewModel.STREAM_CHAT_PATH, request, { _, w -> pieces += w }, {}, { c, _ -> end = c })
        idleUntil { end != null }
        assertEquals(ChattingMsgCode.SUCCESS.code, end)
        // More than three pieces shows the reply arrived in parts, and joining them gives the
        // whole sentence.
        assertTrue(pieces.size > 3)
        assertEquals("Luna heard you say \"how are you\". Tell me more!", pieces.joinToString(""))

        // Past the partner's daily messages the reply still comes, then the heart-rating code.
        st.heartRatingMessages = 0
        pieces.clear(); end = null
        ChattingMessageStream.postStream(MessageContentViewModel.STREAM_CHAT_PATH, request, { _, w -> pieces += w }, {}, { c, _ -> end = c })
        idleUntil { end != null }
        assertEquals(ChattingMsgCode.CHAT_REACH_DAY_CARDIAC_RATING.code, end)
        assertTrue(pieces.isNotEmpty())
    }

    @Test
    fun replyEndingWithTheHeartRatingCodeIsStored() {
        val a = greeted("vp1004")
        st.heartRatingMessages = 0
        send(a, "one more")
        idleUntil { stored("vp1004").any { it.content.contains("\"one more\"") } }
    }

    @Test
    fun noFreeChatsLeftOffersRecharge() {
        val a = greeted("vp1006")
        st.freeChatsPerDay = 0
        // With no free chats and a balance of 0, the send can only end in the no-free-chats path.
        user.balance = 0
        send(a, "are you there")
        // The reply turns into the no-free-chats text, is not stored, and the dialog offers coins.
        val noFree = a.getString(StringResources.no_free_times_today)
        idleUntil { replies(a).any { it.content == noFree } }
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        assertTrue(dialog.isShowing)
        assertEquals(noFree, dialog.findViewById<TextView>(IdRes.dialog_match_content)!!.text.toString())
        assertFalse(stored("vp1006").any { it.content == noFree })
        // The balance stays 0, so the refused chat charged nothing.
        assertEquals(0L, user.balance)

        dialog.findViewById<TextView>(IdRes.dialog_match_right)!!.performClick()
        ShadowLooper.idleMainLooper()
        val recharge = a.supportFragmentManager.fragments.filterIsInstance<RechargeGuideDialog>().single()
        // The guide opened from this dialog carries "Channel" as its FROM argument.
        assertEquals("Channel", recharge.arguments?.getString("FROM"))
    }

    @Test
    fun emptyMessageIsNotSent() {
        val a = greeted("vp1008")
        val before = a.conversationAdapter.items.size
        send(a, "")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(before, a.conversationAdapter.items.size)
        // The server's chat log for the partner holds no "user:" line, so the empty text never
        // left the app.
        assertFalse(user.chatLog["vp1008"]!!.any { it.startsWith("user:") })
    }

    @Test
    fun askedPictureComesBlurredForNonVipUsers() {
        val a = greeted("vp1012")
        // vipExpireTime = 0 makes the user a non-VIP before the photo is asked for.
        user.vipExpireTime = 0
        send(a, "send me a photo")
        idleUntil { a.conversationAdapter.items.any { it.msgType == "IMAGE" } }
        val image = a.conversationAdapter.items.single { it.msgType == "IMAGE" }.content as ChatImageBean
        assertTrue(image.showBlur)
        assertTrue(image.localUri.endsWith("vp1012_photo.png"))
        idleUntil { stored("vp1012").any { it.msgType == "IMAGE" } }
    }
}
