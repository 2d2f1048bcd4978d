package com.ai.social.common

import android.content.Context
import com.ai.lib.utils.AppSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.atomic.AtomicInteger
import com.ai.social.common.TestApp.idleUntil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A guest logs in from the login sheet and lands on the main screen; the next start skips the sheet. */
@RunWith(RobolectricTestRunner::class)
class GuestLoginTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    @Test
    fun guestRowLogsInAndOpensMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val list = TestApp.laidOutLoginRows()
        // The guest row is the last one.
        list.getChildAt(list.childCount - 1).performClick()

        idleUntil { login.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        val prefs = app.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("has_login", false))
        assertFalse(AppSession.getUserId().isNullOrEmpty())
        assertFalse(AppSession.loginToken.isNullOrEmpty())

        // The next start goes straight on to the main screen.
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(again.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun onlyANewUserIsInserted() {
        val server = TestApp.server
        val inserts = AtomicInteger()
        val insert = server.routes()["/social/userinfo/insertAccount"]!!
        server.route("/social/userinfo/insertAccount") { inserts.incrementAndGet(); insert.handle(it) }
        try {
            // The server forgets which user this device had, so the next guest login is a new user.
            server.state().users.values.forEach { it.deviceId = "" }
            TestApp.guestLogin()
            assertEquals(1, inserts.get())
            assertTrue(server.state().users[AppSession.getUserId()]!!.accountInserted)
            // The same device again: a returning user, no second insert.
            TestApp.guestLogin()
            assertEquals(1, inserts.get())
        } finally {
            server.route("/social/userinfo/insertAccount", insert)
        }
    }
}
