package com.ai.social.common

import android.app.Activity
import android.content.Intent
import com.ai.lib.utils.AppSession
import com.ai.social.common.TestApp.idleUntil
import com.facebook.login.HostLoginManager
import com.google.android.gms.auth.api.identity.HostSignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A Google or Facebook row of the login sheet signs in through the SDK's stand-in and opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class SocialLoginTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    /** Opens the login sheet and taps its row [index] (Google, Facebook, guest). */
    private fun tapRow(index: Int): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val list = TestApp.laidOutLoginRows()
        list.getChildAt(index).performClick()
        ShadowLooper.idleMainLooper()
        return login
    }

    /** The login went through to MainActivity as the server's user of [socialKey] (platform:account id). */
    private fun assertMainScreenOpened(login: LoginActivity, socialKey: String) {
        idleUntil { login.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertFalse(AppSession.getUserId().isNullOrEmpty())
        assertFalse(AppSession.loginToken.isNullOrEmpty())
        assertEquals(socialKey, TestApp.server.state().users[AppSession.getUserId()]!!.socialKey)
    }

    @Test
    fun googleRowSignsInAndOpensMainScreen() {
        val login = tapRow(0)
        // One Tap's account chooser was launched; the user picks the account it offers.
        val chooser = shadowOf(login).lastIntentSenderRequest!!
        login.activityResultRegistry.dispatchResult(chooser.requestCode, Activity.RESULT_OK, Intent())
        assertMainScreenOpened(login, "google:" + HostSignIn.ID)
    }

    @Test
    fun facebookRowSignsInAndOpensMainScreen() {
        assertMainScreenOpened(tapRow(1), "facebook:" + HostLoginManager.USER_ID)
    }
}
