/*
 * Tests the main screen after a guest login. The cases cover tab switching between Home, Chats and
 * Mine, the return to login on an expired token, the one-time replay of a stored H5 jump, and the
 * new-message badge raised by a pushed socket message. `openAfterGuestLogin` logs in first and
 * then builds `MainActivity`, so each screen starts with a session already stored in `AppSession`.
 */
package com.ai.social.common

import android.content.Context
import android.view.View
import android.widget.TextView
import app.socket.PushWebSocketListener
import okhttp3.Request
import okhttp3.WebSocket
import okio.ByteString
import org.json.JSONObject
import app.resource2.ViewIds
import com.ai.lib.utils.AppSession
import com.ai.social.chats.ChatFragment
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.home.HomeFragment
import com.ai.social.search.SearchActivity
import com.ai.social.settings.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The main screen after a guest login: the Home tab with its cards, Chats and Mine on a tap. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    private fun openAfterGuestLogin(): MainActivity {
        // Login must come before the activity is built, or the screen would start without a user
        // id and token.
        TestApp.guestLogin()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun tabsOpenOnATap() {
        val main = openAfterGuestLogin()
        val fm = main.supportFragmentManager
        // `single()` fails if the tab setup ever adds a second Home fragment.
        val home = fm.fragments.filterIsInstance<HomeFragment>().single()
        assertTrue(home.isVisible)
        // The partner cards load from the server after the screen opens, so the list starts empty.
        idleUntil { home.vpLayout.vpDataList.isNotEmpty() }

        main.findViewById<View>(ViewIds.ll_tab_chat)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(fm.fragments.filterIsInstance<ChatFragment>().single().isVisible)
        // Switching tabs hides the Home fragment rather than removing it, so it stays in the
        // fragment manager.
        assertTrue(home.isHidden)

        main.findViewById<View>(ViewIds.ll_tab_mine)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(fm.fragments.filterIsInstance<SettingFragment>().single().isVisible)
        // Mine shows the user the server knows.
        val nickname = main.findViewById<TextView>(ViewIds.tv_nickname)!!
        // The nickname arrives from the server asynchronously, so it is empty right after the tap.
        idleUntil { nickname.text.isNotEmpty() }
    }

    @Test
    fun expiredTokenGoesBackToLogin() {
        val main = openAfterGuestLogin()
        ShadowLooper.idleMainLooper()
        // The server no longer knows the token: the next reply carries its expiry code.
        AppSession.loginToken = "expired"
        main.findViewById<View>(ViewIds.ll_tab_mine)!!.performClick()
        // The screen finishes itself and starts `LoginActivity` in its place.
        idleUntil { main.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun storedH5JumpIsReplayedOnce() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("social_sp", Context.MODE_PRIVATE)
        // What LoginActivity stores from a link such as ...?classType=SearchVP
        prefs.edit().putString("H5JumpTag", "{\"classType\":\"SearchVP\",\"paramsName\":\"\"}").apply()
        val main = openAfterGuestLogin()
        // Drains every recorded start: `nextStartedActivity` returns null when none are left,
        // which ends the sequence. Other activities may also start, so the test checks membership
        // rather than order.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component!!.className }.toList()
        assertTrue(started.toString(), SearchActivity::class.java.name in started)
        // After the replay the stored `classType` is blanked, so a later start does not open
        // search again.
        assertTrue(prefs.getString("H5JumpTag", "")!!.contains("\"classType\":\"\""))
    }

    @Test
    fun pushedMessageShowsTheNewMessageBadge() {
        val main = openAfterGuestLogin()
        ShadowLooper.idleMainLooper()
        val badge = main.findViewById<View>(ViewIds.tv_new_msg)!!
        // Hiding the badge first means the later check can only pass because of this message.
        badge.visibility = View.GONE
        // A partner's message arrives on the push socket.
        val body = JSONObject().put("humanInfo", JSONObject().put("code", "p1").put("pelraLixGenderCode", "0"))
            .put("message", JSONObject().put("type", 9).put("content", "hi"))
        val socket = object : WebSocket {
            override fun request() = Request.Builder().url("http://127.0.0.1/").build()
            override fun queueSize() = 0L
            override fun send(text: String) = true
            override fun send(bytes: ByteString) = true
            override fun close(code: Int, reason: String?) = true
            override fun cancel() {}
        }
        // Uses `messageType` 11 for a partner message, with `body` sent as a JSON string nested in
        // the outer JSON rather than as an object.
        PushWebSocketListener().onMessage(socket, JSONObject().put("messageType", 11).put("body", body.toString()).toString())
        idleUntil { badge.visibility == View.VISIBLE }
    }
}
