/*
 * Drives a scene's chat page against the test app's server. Each test first resets its own scene,
 * since server scores and the local message table outlast a test: it seeds or removes the guest's
 * score, clears stored messages and publishes the scene on the shared stream view model. It then
 * builds the page and waits for the description and hello. Helpers send text and run the main
 * looper until the reply, the progress text, the result animation or a dialog shows. Every page
 * built is recorded so the after-hook can destroy it.
 */
package com.ai.social.bfp

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resources.IdRes
import app.resource2.ViewIds
import com.airbnb.lottie.LottieAnimationView
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.network.server.response_model.BFPSceneBean
import com.ai.lib.utils.AppSession
import com.ai.social.chats.activity.BfpChatActivity
import com.ai.social.chats.steam.ChattingMsgState
import com.ai.social.common.TestApp
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.room.message.BfpChatMsgDaoImpl
import kotlinx.coroutines.runBlocking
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
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

/** Playing a Boyfriend Power scene: the streamed replies, the score they move, its animations and dialogs, reset. */
@RunWith(RobolectricTestRunner::class)
class BfpChatTest {

    /**
     * The bare read of the server property is the whole hook; it runs once before any test in the
     * class.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    /**
     * A getter, so each use reads the server's state afresh rather than one captured when the test
     * object was made.
     */
    private val st get() = TestApp.server.state()
    /**
     * The user's per-scene score map on the server, created empty if missing; a guest login must
     * come first or the user id's !! throws.
     */
    private val scores get() = st.bfpScores.getOrPut(AppSession.getUserId()!!) { mutableMapOf() }
    /**
     * Every controller built here; a test that closes one itself removes it, so the after-hook
     * does not destroy it twice.
     */
    private val opened = mutableListOf<ActivityController<BfpChatActivity>>()

    @After
    fun closeChats() {
        // Lifecycle calls run in Android's order: pause, stop, then destroy.
        opened.forEach { it.pause().stop().destroy() }
    }

    /** Runs the main looper, its clock going on 10 ms a turn (send delays, typing, animations), until [done] holds. */
    private fun idleUntil(done: () -> Boolean) {
        // A 15 s wall-clock limit; each turn moves looper time 10 ms and sleeps 5 ms so work on
        // other threads can post back.
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        // Checked again after the loop, so running out of time fails with "timed out" instead of
        // returning quietly.
        assertTrue("timed out", done())
    }

    /**
     * Contents of the scene's first 100 stored messages, read through the DAO while blocking the
     * test thread.
     */
    private fun stored(code: String) = runBlocking {
        BfpChatMsgDaoImpl().getAllListMsg(RuntimeEnvironment.getApplication(), code, 0, 100)!!.map { it.content }
    }

    /**
     * A guest at [score] in scene [code] (null: not started) with no local history opens the scene's
     * chat as a tap on the scene list does, and waits for the description and the hello.
     */
    private fun open(code: String, score: Int?): BfpChatActivity {
        TestApp.guestLogin()
        // Null removes the server score so the scene counts as not started; a number seeds it.
        if (score == null) scores.remove(code) else scores[code] = score
        // With no local history the page begins with the description and hello instead of
        // restoring old messages.
        runBlocking { BfpChatMsgDaoImpl().deleteMsgByScene(RuntimeEnvironment.getApplication(), code) }
        val sc = st.bfpScenes.single { it.sceneCode == code }
        // The page reads its scene from this shared live data; an unstarted scene goes in as 25
        // with its started flag false.
        SocialViewModelManager.bfpConversationStreamViewModel.sceneLiveData.value =
            BFPSceneBean(code, sc.sceneName, score ?: 25, score != null, sc.sceneDescription)
        val controller = Robolectric.buildActivity(BfpChatActivity::class.java).setup()
        opened += controller
        val a = controller.get()
        // The window manager's "app visible" call, which the host leaves out (Lottie plays only in a visible window).
        ReflectionHelpers.callInstanceMethod<Unit>(a.window.decorView.viewRootImpl, "dispatchAppVisibility",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        ShadowLooper.idleMainLooper()
        // The hello is known by its first word; canSendMessage must also hold, or the next send
        // would be ignored.
        idleUntil { replies(a).any { it.startsWith("Hmph.") } && a.mViewModel.canSendMessage }
        return a
    }

    /**
     * Partner messages (display type 1) whose stream ended successfully; the user's own messages
     * are type 2.
     */
    private fun replies(a: BfpChatActivity) = a.conversationAdapter.items.filter {
        it.msgDisplayType == 1 && it.msgState == ChattingMsgState.STATE_RESPONSE_SUCCESS.state
    }.map { it.content as String }

    /** Types [text] and taps send, then waits for the reply and the score it brings. */
    private fun send(a: BfpChatActivity, text: String, score: Int) {
        Thread.sleep(550)  // the send button ignores a second tap within 500 ms
        a.bodyView.editText.setText(text)
        a.bodyView.ivSend.performClick()
        idleUntil { a.mViewModel.canSendMessage && a.progressText() == "$score" }
    }

    private fun BfpChatActivity.progressText() = findViewById<TextView>(ViewIds.tv_progress)!!.text.toString()
    /** The page's own result animation (the list's rows hold views of the same id). */
    private fun BfpChatActivity.animation(): LottieAnimationView {
        // Only the root layout's direct children are searched, skipping the same-id views in rows;
        // single() fails on none or several.
        val root = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        return (0 until root.childCount).map { root.getChildAt(it) }.single { it.id == ViewIds.animation_view } as LottieAnimationView
    }

    /**
     * Done when the loaded composition has the named marker and the view is hidden again
     * afterwards.
     */
    private fun played(a: BfpChatActivity, name: String) = idleUntil {
        a.animation().composition?.getMarker(name) != null && a.animation().visibility == View.GONE
    }

    private fun latestDialogText(): String {
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        assertTrue(dialog.isShowing)
        return dialog.findViewById<TextView>(IdRes.dialog_match_content)!!.text.toString()
    }

    @Test
    fun playingASceneStreamsTheReplyStoresItAndMovesTheScore() {
        val a = open("late_date", null)
        // An empty history starts with the scene's description, then its hello.
        assertEquals(st.bfpScenes.single { it.sceneCode == "late_date" }.sceneDescription, a.conversationAdapter.items[0].content)

        // From 25 to 50 on this message; send waits for the bar to read 50.
        send(a, "I love you", 50)
        assertTrue(a.conversationAdapter.items.any { it.msgDisplayType == 2 && it.content == "I love you" })
        idleUntil { replies(a).contains("That is sweet of you... maybe I can forgive you.") }
        assertEquals(50, scores["late_date"])
        // From 25 into 50..74: the "good" animation.
        played(a, "bfp_score_good")
        // The table can lag the screen, so the reply is polled for before the user's line is
        // checked.
        idleUntil { stored("late_date").contains("That is sweet of you... maybe I can forgive you.") }
        assertTrue(stored("late_date").contains("I love you"))

        // Opened again: the stored history, and no second hello.
        opened.removeAt(0).pause().stop().destroy()
        // The scene live data still holds late_date from open, so this page loads that scene's
        // stored history.
        val again = Robolectric.buildActivity(BfpChatActivity::class.java).setup().also { opened += it }.get()
        idleUntil { again.conversationAdapter.items.any { it.content == "I love you" } }
        assertEquals(1, again.conversationAdapter.items.count { (it.content as? String)?.startsWith("Hmph.") == true })
    }

    @Test
    fun greatAtSeventyFiveThenPerfectAtHundredWithItsDialog() {
        // Starting at 50, the first send crosses into the great band and the second into perfect.
        val a = open("rainy_day", 50)
        send(a, "you are sweet", 75)
        played(a, "bfp_score_great")
        send(a, "let me hug you", 100)
        played(a, "bfp_score_perfect")
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(a.getString(app.resource2.StringResources.bfp_chat_result_perfect_dialog_content), latestDialogText())
    }

    @Test
    fun zeroFailsAndTheFailDialogResetsTheScene() {
        val a = open("bad_day", 25)
        // Clears earlier dialogs so the latest one is the fail dialog.
        ShadowDialog.reset()
        send(a, "whatever", 0)
        played(a, "bfp_score_fail")
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(a.getString(app.resource2.StringResources.bfp_chat_result_fail_dialog_content), latestDialogText())
        // The dialog's right button confirms the reset.
        ShadowDialog.getLatestDialog().findViewById<TextView>(IdRes.dialog_match_right)!!.performClick()
        // Reset removes the server score and the bar falls back to 25, the value an unstarted
        // scene is given.
        idleUntil { !scores.containsKey("bad_day") && a.progressText() == "25" }
        idleUntil { replies(a).count { it.startsWith("Hmph.") } == 1 && a.mViewModel.canSendMessage }
        assertFalse(a.conversationAdapter.items.any { it.content == "whatever" })
        assertFalse(stored("bad_day").contains("whatever"))
    }

    @Test
    fun aFinishedSceneShowsItsDialogOnOpening() {
        // Reset first so the dialog found is the one the page shows at once for a score of 100.
        ShadowDialog.reset()
        val a = open("birthday", 100)
        assertEquals(a.getString(app.resource2.StringResources.bfp_chat_result_perfect_dialog_content), latestDialogText())
    }

    @Test
    fun resetFromTheTitleClearsScoreAndHistory() {
        val a = open("jealous", null)
        send(a, "sorry, let me explain", 50)
        idleUntil { stored("jealous").contains("sorry, let me explain") }
        a.findViewById<View>(ViewIds.iv_reset)!!.performClick()
        // The reset icon asks first; its dialog's right button confirms, as with the fail dialog.
        ShadowDialog.getLatestDialog().findViewById<TextView>(IdRes.dialog_match_right)!!.performClick()
        idleUntil { a.progressText() == "25" }
        idleUntil { replies(a).count { it.startsWith("Hmph.") } == 1 && a.mViewModel.canSendMessage }
        assertFalse(scores.containsKey("jealous"))
        assertFalse(a.conversationAdapter.items.any { it.content == "sorry, let me explain" })
        assertFalse(stored("jealous").contains("sorry, let me explain"))
    }
}
