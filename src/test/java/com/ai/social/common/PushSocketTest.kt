package com.ai.social.common

import android.content.Context
import android.view.View
import androidx.lifecycle.ProcessLifecycleOwner
import app.resource2.ViewIds
import app.socket.HeartbeatSocket
import com.ai.lib.manager.AppState
import com.ai.lib.manager.InitContextObserver
import com.ai.lib.utils.AppSession
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.room.message.PushedMsgDaoImp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubserver.StubState
import java.util.concurrent.TimeUnit

/** The push socket: open while the app is in front; a partner's message on it raises the Chats badge. */
@RunWith(RobolectricTestRunner::class)
class PushSocketTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    private val user: StubState.User get() = TestApp.server.state().users[AppSession.getUserId()]!!
    /** The server ends the user's connections (1001, going away), as a restart would. */
    private fun serverCloses() {
        TestApp.server.push().close(user.userId)
        idleUntil { !HeartbeatSocket.connected }
    }

    /** A guest whose last chat was with Mia, with no socket open yet and today's message not asked for. */
    private fun openMain(): ActivityController<MainActivity> {
        TestApp.closeMainScreens()
        TestApp.guestLogin()
        serverCloses()
        user.conversations.clear()
        user.conversations["vp1004"] = TestApp.server.state().now()
        user.pushedMessages.clear()
        user.pushConnects = 0
        user.pushPings = 0
        RuntimeEnvironment.getApplication().getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit()
            .remove("last_initiative_msg_" + user.userId).apply()
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @Test
    fun aPartnersMessageRaisesTheChatsBadgeAndTheAppPings() {
        val controller = openMain()
        val main = controller.get()
        idleUntil { user.pushConnects > 0 && HeartbeatSocket.connected }
        val badge = main.findViewById<View>(ViewIds.tv_new_msg)!!
        // 5 s after connecting the app asks for the day's message, and Mia's arrives.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        idleUntil { runBlocking { PushedMsgDaoImp().queryMsg(main) }.any { it.pelraLixId == "vp1004" && it.newMsgNum == 1 } }
        assertEquals(1, user.pushedMessages.size)
        controller.pause().resume()
        idleUntil { badge.visibility == View.VISIBLE }
        // The app's own ping follows 15 s after connecting.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        idleUntil { user.pushPings > 0 }
    }

    @Test
    fun aLostSocketReconnectsWhenTheAppComesToTheForeground() {
        openMain()
        idleUntil { user.pushConnects > 0 && HeartbeatSocket.connected }
        // The connection ends while the app is in the background.
        serverCloses()
        val connects = user.pushConnects
        // The process comes to the foreground, as ProcessLifecycleOwner reports it.
        InitContextObserver(AppState.getInstance()!!).onStart(ProcessLifecycleOwner.get())
        idleUntil { user.pushConnects > connects && HeartbeatSocket.connected }
    }
}
