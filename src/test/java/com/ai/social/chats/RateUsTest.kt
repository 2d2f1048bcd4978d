/*
 * Checks the rate-us prompt from the main screen. The first test turns the prompt on in the stub's
 * config, resets the local config to a default, stores 20 messages and opens MainActivity. It
 * waits for the fetched config before tapping the Chats tab, then waits for RateUsDialog. The
 * second test shows the dialog directly, touches the star bar at its right end and checks the
 * store intent. configBack turns the flag off on both sides and closes the main screens so other
 * tests do not get the prompt.
 */
package com.ai.social.chats

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import app.resource2.ViewIds
import com.ai.lib.dialog.RateUsDialog
import com.ai.lib.network.server.response_model.ConfigInfo
import com.ai.lib.utils.AppSession
import com.ai.social.chats.ConversationScreen.idleUntil
import com.ai.social.chats.ConversationScreen.st
import com.ai.social.chats.ConversationScreen.user
import com.ai.social.common.MainActivity
import com.ai.social.common.TestApp
import com.ai.social.room.message.ChatMessageDaoImp
import com.ai.social.room.message.ChatMessageEntry
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The main screen fetches the config; the Chats tab then asks for a rating once 20 messages are stored and the config allows it; 4+ stars open the store page. */
@RunWith(RobolectricTestRunner::class)
class RateUsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reads TestApp.server before any test so the stub server is running.
            TestApp.server
        }
    }

    @After
    fun configBack() {
        // Both the stub's config and the locally kept copy are turned off. Resetting only one
        // would leave the flag true, either locally or at the next fetch.
        st.config["rateUsShow"] = false
        AppSession.getConfigInfo().rateUsShow = false
        user.conversations.remove("vp1010")
        TestApp.closeMainScreens()
    }

    @Test
    fun theStartFetchesTheConfigAndTwentyStoredMessagesOpenRateUs() {
        TestApp.guestLogin()
        // Main screens from earlier tests are closed before a fresh MainActivity is built.
        TestApp.closeMainScreens()
        st.config["rateUsShow"] = true
        // What a new user has before the main screen fetches the config: the empty default.
        AppSession.setConfigInfo(ConfigInfo())
        // Clears the stored preference under this key so a value from an earlier run cannot affect
        // whether the prompt shows.
        AppSession.context.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit().remove("keyStarGuide").commit()
        // Gives the user a conversation with vp1010 on the stub; configBack removes it again.
        user.conversations["vp1010"] = 5000L
        // 20 stored messages (kept apart from the partners other tests talk with).
        runBlocking {
            repeat(20) {
                ChatMessageDaoImp().insertMsg(
                    RuntimeEnvironment.getApplication(),
                    ChatMessageEntry("TEXT", 100L + it, "vp-rated", AppSession.getUserId()!!, 100L + it, 2, "message $it")
                )
            }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The tab is tapped only once the main screen's fetch has set rateUsShow locally. Tapping
        // earlier would still read the default.
        idleUntil { AppSession.getConfigInfo().rateUsShow }
        main.findViewById<View>(ViewIds.ll_tab_chat)!!.performClick()
        idleUntil { main.supportFragmentManager.fragments.any { it is RateUsDialog } }
    }

    @Test
    fun fiveStarsOpenTheStorePage() {
        TestApp.guestLogin()
        TestApp.closeMainScreens()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Shows the dialog directly, without the message count or config check.
        RateUsDialog.showForTrigger(main.supportFragmentManager, 1)
        ShadowLooper.idleMainLooper()
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<RateUsDialog>().single()
        val stars = dialog.binding.rateUs
        // The star bar needs a size before a touch position maps to a rating. It is laid out 500
        // wide and 100 tall.
        stars.measure(0, 0)
        stars.layout(0, 0, 500, 100)
        // An ACTION_UP at x 499, the right end of the 500-wide bar and half its height, picks the
        // top rating.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 499f, 50f, 0))
        dialog.binding.rateUsOk.performClick()
        val started = shadowOf(main).nextStartedActivity
        // The store intent is checked by action, market URI with this package name, and target
        // package.
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=${main.packageName}", started.dataString)
        assertEquals("com.android.vending", started.`package`)
    }
}
