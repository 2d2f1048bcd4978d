/*
 * Feeds hand-built pushes to the app's messaging service under Robolectric, then checks the
 * notifications it posts and the screens that a tapped notification leads to. setUp gives each
 * test the same start: main screens closed, the local push switch on and the app marked as in the
 * background. Each test then changes one of these. push builds the message bundle, tapIntent reads
 * the intent saved in a notification's PendingIntent, and openFromNotification starts MainActivity
 * with that intent. The later tests log in as a guest and edit the server's record of that user
 * before the push, so the tap meets a locked or VIP-only partner.
 */
package com.ai.social.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.resources.IdRes
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.manager.AppState
import com.ai.lib.push.AiSocalFirebaseMessagingService
import com.ai.lib.utils.AppSession
import com.ai.social.chats.ChatFragment
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.common.MainActivity
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.settings.MissionCenterActivity
import com.ai.social.settings.RankListActivity
import app.pushholder.PushListenerHolder
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubState

/**
 * A push from the push service becomes a notification (only with the local switch on; chat pushes
 * only in the background), and tapping it opens its page through the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * Runs once before any test of the class, so the server exists before setUp or the first push.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The property is read only for the side effect of initialising it.
            TestApp.server
        }
    }

    /**
     * These are getters, not stored values, so each access reads the current application,
     * preferences and session.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
    /**
     * Returns every notification posted to the shadowed NotificationManager so far, in posting
     * order. The tests use last() for the newest.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * Looks the user up by the current session id on every access, so it follows each new
     * guestLogin. The !! throws if the server has no user with that id.
     */
    private val user: StubState.User get() = TestApp.server.state().users[AppSession.getUserId()]!!

    @Before
    fun setUp() {
        // The switch and the foreground flag are reset before each test, because some tests change
        // them. A value left over from an earlier test would hide or show notifications.
        TestApp.closeMainScreens()
        prefs.edit().putBoolean("local_push_switch", true).apply()
        AppState.getInstance()!!.foreground = false
    }

    /** Hands the messaging service a push as the push service would. */
    private fun push(type: Int, code: String = "") {
        // type selects the page the tap leads to: 3 is chat, 2 is rank and 1 is mission, as the
        // tests below assert. code goes into both the title and param's pelraLixCode, so push(3,
        // "vp1001") gives the title "From vp1001".
        val meta = JSONObject().put("title", "From $code").put("content", "Come back").put("type", type)
            .put("param", JSONObject().put("pelraLixCode", code).put("messageId", "m1"))
        val data = Bundle().apply { putString("msgType", "1"); putString("metaData", meta.toString()) }
        // A fresh service instance gets the message directly. The tests read notifications right
        // after this call, so they rely on the notification being posted within it.
        Robolectric.buildService(AiSocalFirebaseMessagingService::class.java).get().onMessageReceived(RemoteMessage(data))
    }

    /** The intent the notification opens when tapped. */
    private fun tapIntent(n: Notification): Intent = shadowOf(n.contentIntent).savedIntent

    /** Opens the main screen from a tapped notification and returns the screens it started. */
    private fun openFromNotification(done: (List<Intent>) -> Boolean = { it.isNotEmpty() }): Pair<MainActivity, List<Intent>> {
        // Always taps the newest notification, so a test that pushes twice opens the second one.
        val intent = tapIntent(notifications.last())
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val started = mutableListOf<Intent>()
        // generateSequence stops at the first null, so each pass empties Robolectric's queue of
        // started activities into started. Without collecting them, a later pass could not see
        // screens that were already taken off the queue. done only sees intents that name a
        // component class.
        idleUntil {
            generateSequence { shadowOf(main).nextStartedActivity }.forEach { started += it }
            done(started.filter { it.component?.className != null })
        }
        return main to started
    }

    @Test
    fun chatPushInTheBackgroundBecomesANotification() {
        push(3, "vp1001")
        val n = notifications.single()
        assertEquals("From vp1001", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Come back", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val intent = tapIntent(n)
        // The tap never opens the page directly. It goes through MainActivity, and intentToPage
        // and VirtualHumanCode tell MainActivity where to go next.
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("chat", intent.getStringExtra("intentToPage"))
        assertEquals("vp1001", intent.getStringExtra("VirtualHumanCode"))
    }

    @Test
    fun nothingIsShownWithTheSwitchOff() {
        // Turning the switch off suppresses chat and non-chat pushes alike.
        prefs.edit().putBoolean("local_push_switch", false).apply()
        push(3, "vp1001")
        push(1)
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun chatPushesAreDroppedInTheForegroundOthersAreNot() {
        AppState.getInstance()!!.foreground = true
        push(3, "vp1001")
        assertTrue(notifications.isEmpty())
        push(2)
        push(1)
        // Posting order is kept: push(2) comes before push(1), so rankPage comes before
        // missonCenter.
        assertEquals(listOf("rankPage", "missonCenter"), notifications.map { tapIntent(it).getStringExtra("intentToPage") })
    }

    @Test
    fun tappingAChatNotificationOpensTheConversation() {
        TestApp.guestLogin()
        push(3, "vp1001")
        // Other screens may start before the conversation, so the test waits for it among all the
        // started screens and then picks it out with first.
        val (_, started) = openFromNotification { s -> s.any { it.component!!.className == ConversationActivity::class.java.name } }
        val chat = started.first { it.component!!.className == ConversationActivity::class.java.name }
        assertEquals("vp1001", chat.getStringExtra("VirtualHumanCode"))
        assertEquals("push", chat.getStringExtra("FROM"))
    }

    @Test
    fun aLockedPartnerIsUnlockedFirst() {
        TestApp.guestLogin()
        // The setup makes vp1002 locked for a user holding 100 coins.
        user.unlocked.remove("vp1002")
        user.balance = 100
        user.lastSignIn = TestApp.server.state().today()
        push(3, "vp1002")
        val intent = tapIntent(notifications.last())
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // A locked partner shows a CommonDialog instead of opening the chat, and the dialog
        // appears only after MainActivity has handled the intent.
        idleUntil { ShadowDialog.getLatestDialog() is CommonDialog && ShadowDialog.getLatestDialog().isShowing }
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        // The dialog text carries the unlock price, 30.
        assertTrue(dialog.findViewById<TextView>(IdRes.dialog_match_content)!!.text.contains("30"))
        // The right button confirms the unlock. Only after that does the conversation start.
        dialog.findViewById<TextView>(IdRes.dialog_match_right)!!.performClick()
        val started = mutableListOf<Intent>()
        idleUntil {
            generateSequence { shadowOf(main).nextStartedActivity }.forEach { started += it }
            started.any { it.component?.className == ConversationActivity::class.java.name }
        }
        assertTrue("vp1002" in user.unlocked)
        // The balance is 100 − 30 = 70.
        assertEquals(70, user.balance)
    }

    @Test
    fun aVipOnlyPartnerSendsANonVipToTheChatsTab() {
        TestApp.guestLogin()
        // The expiry is cleared on the server, then the guest logs in again so the app picks up
        // the non-VIP user.
        user.vipExpireTime = 0
        TestApp.guestLogin()
        push(3, "vp1003")
        val main = Robolectric.buildActivity(MainActivity::class.java, tapIntent(notifications.last())).setup().get()
        // Instead of a conversation, the non-VIP user lands on tab index 1, where the ChatFragment
        // is the visible fragment.
        idleUntil { main.tabIndex == 1 }
        assertTrue(main.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().single().isVisible)
        // Empties the started queue and finds no ConversationActivity among the screens.
        assertNull(generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == ConversationActivity::class.java.name })
    }

    @Test
    fun rankAndMissionNotificationsOpenTheirPages() {
        TestApp.guestLogin()
        push(2)
        // The rank screen is opened with FROM "push". The second openFromNotification builds
        // another MainActivity from the mission notification, which is now the newest.
        val (_, rank) = openFromNotification { s -> s.any { it.component!!.className == RankListActivity::class.java.name } }
        assertEquals("push", rank.first { it.component!!.className == RankListActivity::class.java.name }.getStringExtra("FROM"))
        push(1)
        openFromNotification { s -> s.any { it.component!!.className == MissionCenterActivity::class.java.name } }
        // Runs any tasks still queued on the main looper after the mission screen has started.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aNewTokenIsUploaded() {
        TestApp.guestLogin()
        // The app's start set up the push service, whose listener takes the service's tokens.
        idleUntil { PushListenerHolder.listener != null }
        // Removing the stored token means the wait below cannot pass on a token saved earlier.
        prefs.edit().remove("pushToken").apply()
        Robolectric.buildService(AiSocalFirebaseMessagingService::class.java).get().onNewToken("tok-1")
        idleUntil { prefs.getString("pushToken", "") == "tok-1" }
        // The server keeps the token wrapped: "tok-1" becomes "FCM.tok-1.andaisocial".
        assertEquals("FCM.tok-1.andaisocial", user.pushToken)
    }
}
