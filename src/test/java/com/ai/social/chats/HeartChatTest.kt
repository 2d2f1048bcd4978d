/*
 * Drives HeartChattingActivity under Robolectric against the stub server. open() logs in as a
 * guest, resets the stub user's coins and trial flags, launches the page and waits until it
 * reports a call, and say() sends typed text through the page's own buttons. Tests then poll the
 * page's views and the stub's user record with idleUntil to check replies, charges, the low-coins
 * and hang-up dialogs, and exit reasons. The controller field and ChatSocketManager's static
 * listener are shared within a test and cleared in closePage. The last test skips the page and
 * feeds hand-built binary frames straight into the socket callback.
 */
package com.ai.social.chats

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.resource2.StringResources
import app.resources.IdRes
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.utils.AppSession
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.activity.HeartChattingActivity
import com.ai.social.chats.bean.VpMsgSegment
import com.ai.social.chats.manager.ChatSocketManager
import com.ai.social.chats.manager.HeartChatListener
import com.ai.social.chats.manager.VoicePlayer
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import java.io.File
import java.nio.ByteBuffer
import java.util.UUID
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubserver.StubState

/** The heart ("Dream") voice chat against the stub server's voice socket. */
@RunWith(RobolectricTestRunner::class)
class HeartChatTest {

    /**
     * Reads TestApp.server once before any test in the class, so the stub server is set up before
     * the first screen makes requests.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    /**
     * Both getters look the state up again on every read. user fails with a null assertion if no
     * guest login has set a session user id.
     */
    private val st get() = TestApp.server.state()
    private val user: StubState.User get() = st.users[AppSession.getUserId()]!!
    /**
     * Stays null in tests that never call open, and closePage's safe calls then do nothing.
     */
    private var controller: ActivityController<HeartChattingActivity>? = null

    /** Leaving the page ends the call and closes the socket, so the next page connects anew. */
    @After
    fun closePage() {
        controller?.pause()?.stop()?.destroy()
        // The listener is a static on ChatSocketManager. Clearing it stops a listener set by one
        // test, such as the frame-parsing one, from getting events in the next.
        ChatSocketManager.listener = null
    }

    /** Opens the heart chat as the conversation's heart button does, after a guest login, and waits for the call. */
    private fun open(code: String, trial: Boolean = false, setup: StubState.User.() -> Unit = {}): HeartChattingActivity {
        TestApp.guestLogin()
        // The defaults are set first and setup runs after them, so a test's block overrides them.
        // For example, { balance = 5 } replaces the 100.
        user.apply { lastSignIn = st.today(); balance = 100; trialCallDone = false }.setup()
        // The flag is static and outlives the activity, so it is reset before each page opens.
        RechargeGuideDialog.showing = false
        // The host's media player plays the partner's mp3 (Robolectric needs to be told it exists).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
        // FROM follows the trial flag: "DreamExperienceCard" for a trial card, "Channel"
        // otherwise. The heart-button test expects "Channel" as well.
        val intent = Intent(RuntimeEnvironment.getApplication(), HeartChattingActivity::class.java)
            .putExtra("pelraLixCode", code).putExtra("HeartChatTrial", trial)
            .putExtra("FROM", if (trial) "DreamExperienceCard" else "Channel")
        controller = Robolectric.buildActivity(HeartChattingActivity::class.java, intent).setup()
        val a = controller!!.get()
        // The page is only usable for sending once isCalling turns true. Tests that send earlier
        // would race the connection.
        idleUntil { a.isCalling }
        return a
    }

    /** Types [text] in the page's input and taps send, as the user does after opening the keyboard. */
    private fun say(a: HeartChattingActivity, text: String) {
        // The keyboard button is tapped first, as a user would, before the input gets its text and
        // send is tapped.
        a.binding.btnKeyboard.performClick()
        a.binding.etInput.setText(text)
        a.binding.ivSendMsg.performClick()
    }

    /**
     * Returns "" when the content layout has no first child or that child is not a TextView. This
     * lets idleUntil poll it before any reply arrives without throwing.
     */
    private fun partnerText(a: HeartChattingActivity) = (a.binding.contentLayout.getChildAt(0) as? TextView)?.text?.toString() ?: ""

    @Test
    fun typedTextIsAnsweredWithTheTextAndTheVoice() {
        val a = open("vp1001")
        say(a, "are you awake")
        idleUntil { partnerText(a).isNotEmpty() }
        assertEquals("are you awake", (a.binding.msgContainer.getChildAt(0) as TextView).text.toString())
        assertEquals("Luna heard you say \"are you awake\". I love talking with you.", partnerText(a))
        // The audio frame (the stub's silent mp3 frame) was written to the voice folder and is what the player plays.
        val mp3 = a.getExternalFilesDir("voice")!!.listFiles()!!.single()
        assertEquals(417L, mp3.length())
        assertEquals(DataSource.toDataSource(a, Uri.parse(mp3.path)), shadowOf(VoicePlayer.instance!!.mediaPlayer).dataSource)
        // The call is paid with its first message.
        assertEquals(1, user.dreamCalls)
        // The balance goes from 100 to 80, so a call costs 20 coins. This matches the "20 coins"
        // that the heart button's confirm dialog names.
        assertEquals(80L, user.balance)
    }

    @Test
    fun trialCardCallIsFree() {
        // Zero coins and a trial card for this same partner, so any charge would be impossible and
        // the call must go through on the card.
        val a = open("vp1001", trial = true) { balance = 0; trialCardCode = "vp1001"; trialCardUsed = false }
        // Waits for the stub to mark the card used before talking, so the message is sent inside
        // the free call.
        idleUntil { user.trialCardUsed }
        say(a, "hello")
        idleUntil { partnerText(a).contains("\"hello\"") }
        assertEquals(0L, user.balance)
    }

    @Test
    fun notEnoughCoinsOffersRechargeThenThePageCloses() {
        // 5 coins is below the 20 a call costs, so the first message triggers the low-coins dialog
        // instead of a reply.
        val a = open("vp1004") { balance = 5 }
        say(a, "hi")
        idleUntil { (ShadowDialog.getLatestDialog() as? CommonDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        assertEquals(a.getString(StringResources.balance_not_enough_tips),
            dialog.findViewById<TextView>(IdRes.dialog_match_content)!!.text.toString())
        // Nothing was charged and no partner text appeared: the refused message got no answer.
        assertEquals(5L, user.balance)
        assertEquals("", partnerText(a))

        // The right-hand button accepts and opens the recharge guide. The left one, tapped in the
        // next test, cancels.
        dialog.findViewById<TextView>(IdRes.dialog_match_right)!!.performClick()
        ShadowLooper.idleMainLooper()
        val recharge = a.supportFragmentManager.fragments.filterIsInstance<RechargeGuideDialog>().single()
        assertEquals("Dream", recharge.arguments?.getString("FROM"))
        // Going on to the full recharge page ends the call, once confirmed.
        recharge.listener!!.onMoreRecharge(recharge)
        (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<TextView>(IdRes.dialog_match_right)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Both the leaving and its reason are checked, since the cancel and hang-up paths also
        // finish the page but record different reasons.
        assertTrue(a.isFinishing)
        assertEquals("Exit-PurEvent", a.exitReason)
    }

    @Test
    fun cancellingTheCoinsDialogClosesThePage() {
        val a = open("vp1004") { balance = 0 }
        say(a, "hi")
        idleUntil { (ShadowDialog.getLatestDialog() as? CommonDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<TextView>(IdRes.dialog_match_left)!!.performClick()
        // Checked without idling the looper, so the finish happens directly in the click handling.
        assertTrue(a.isFinishing)
        assertEquals("Exit-NotEnoughCoins", a.exitReason)
    }

    @Test
    fun hangingUpAsksAndClosesTheCall() {
        val a = open("vp1012")
        a.binding.btnCalling.performClick()
        (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<TextView>(IdRes.dialog_match_right)!!.performClick()
        assertTrue(a.isFinishing)
        assertEquals("Exit-CloseDream", a.exitReason)
        // The socket is closed by the time the hang-up is confirmed, so a later page has to
        // connect anew.
        assertFalse(ChatSocketManager.socket!!.isOpen())
    }

    @Test
    fun heartButtonConfirmOpensTheVoiceChat() {
        TestApp.guestLogin()
        val intent = Intent(RuntimeEnvironment.getApplication(), ConversationActivity::class.java)
            .putExtra("VirtualHumanCode", "vp1010").putExtra("FROM", "Home")
        val conversation = Robolectric.buildActivity(ConversationActivity::class.java, intent).setup()
        val c = conversation.get()
        // The heart button is tapped only after the partner info has loaded.
        idleUntil { c.bodyView.pelraLixInfo != null }
        c.bodyView.binding.ivHeartDream.performClick()
        val confirm = ShadowDialog.getLatestDialog() as CommonDialog
        assertTrue(confirm.findViewById<TextView>(IdRes.dialog_match_content)!!.text.contains("20 coins"))
        confirm.findViewById<TextView>(IdRes.dialog_match_right)!!.performClick()
        val started = shadowOf(c).nextStartedActivity
        assertEquals(HeartChattingActivity::class.java.name, started.component!!.className)
        assertEquals("vp1010", started.getStringExtra("pelraLixCode"))
        // The default passed is true, so reading false shows the extra was set and set to false.
        assertFalse(started.getBooleanExtra("HeartChatTrial", true))
        assertEquals("Channel", started.getStringExtra("FROM"))
        // This test builds its own controller and does not use the shared field, so it tears the
        // screen down itself.
        conversation.pause().stop().destroy()
    }

    /** A server frame: [kind, marker, 36-char segment id, payload]. */
    private fun frame(kind: Int, segment: String, payload: ByteArray, marker: Int = 0xFF) =
        ByteBuffer.wrap(byteArrayOf(kind.toByte(), marker.toByte()) + segment.toByteArray() + payload)

    /**
     * requestId is fixed to "r1", which the parsed cell later carries as its cellId.
     */
    private fun json(type: Int, message: String = "") =
        """{"type":$type,"content":{"requestId":"r1","message":"$message"}}""".toByteArray()

    @Test
    fun framesAreParsedByKindMarkerAndSegmentId() {
        val events = mutableListOf<String>()
        val cells = mutableListOf<VpMsgSegment>()
        // Set on the manager directly, without opening a page. The listener records each callback
        // as a short string, so the order of events can be compared as a list.
        ChatSocketManager.listener = object : HeartChatListener {
            override fun onConnected() {}
            override fun onError(error: String?) { events += "error $error" }
            override fun onMessage(message: String) { events += "end $message" }
            override fun onSegment(vpMsgSegment: VpMsgSegment) { events += "begin ${vpMsgSegment.segmentId}" }
            override fun onSegmentEnd(vpMsgSegment: VpMsgSegment) { cells += vpMsgSegment; events += "audio ${vpMsgSegment.segmentId}" }
            override fun onStart() {}
            override fun onText(text: String) { events += "text $text" }
        }
        // The callback is invoked directly with a null socket argument, so no connection is needed
        // to test the parsing.
        val cb = ChatSocketManager.socketCallback
        val seg = UUID.randomUUID().toString()
        val mp3 = byteArrayOf(1, 2, 3, 4)
        cb.onBinaryMessage(frame(0, seg, json(3)), null)               // kind 0: JSON, CONTENT_BEGIN
        cb.onBinaryMessage(frame(0, seg, json(0, " hello ")), null)    // TEXT_CONTENT waits for the audio
        cb.onBinaryMessage(frame(1, seg, mp3), null)                   // kind 1: mp3
        cb.onBinaryMessage(frame(0, seg, json(4)), null)               // CONTENT_END
        // Without the 0xFF marker, or shorter than the header, a frame is dropped.
        cb.onBinaryMessage(frame(0, seg, json(3), marker = 0x7F), null)
        // Only 4 bytes, less than the 38-byte header.
        cb.onBinaryMessage(ByteBuffer.wrap(byteArrayOf(0, 0xFF.toByte(), 1, 2)), null)
        // No "text" entry shows up: the TEXT_CONTENT frame did not reach onText, and its text
        // appears only in the finished segment's cell. The two bad frames added nothing.
        assertEquals(listOf("begin $seg", "audio $seg", "end $seg"), events)
        val cell = cells.single().msgCellList.single()
        assertEquals(seg, cell.segmentId)
        // The message was sent as " hello " and is stored trimmed.
        assertEquals("hello", cell.txtContent)
        assertEquals("r1", cell.cellId)
        // The mp3 payload was written to a file byte for byte, and voicePath points to it.
        assertTrue(File(cell.voicePath).readBytes().contentEquals(mp3))
    }
}
