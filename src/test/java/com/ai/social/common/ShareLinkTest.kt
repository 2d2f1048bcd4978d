package com.ai.social.common

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.resource2.ViewIds
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.common.dialog.PelraLixPictureDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A share or invite link stored at start opens a partner's picture on the main screen; "go chat" opens the chat. */
@RunWith(RobolectricTestRunner::class)
class ShareLinkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    /** Main screens left open still observe the shared view models: close them before and after each test. */
    @Before
    @After
    fun closeOpenScreens() {
        TestApp.destroyScreens()
    }

    /** Stores the jump as LoginActivity does from the link, with the push guide already settled, and opens the main screen. */
    private fun openWithLink(classType: String, params: JSONObject): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val jump = JSONObject().put("classType", classType).put("paramsName", params.toString()).toString()
        app.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit()
            .putString("H5JumpTag", jump).putBoolean("local_push_switch", true).apply()
        TestApp.guestLogin()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun shownDialog(main: MainActivity, tag: String): View {
        idleUntil { (main.supportFragmentManager.findFragmentByTag(tag) as? PelraLixPictureDialog)?.view != null }
        return main.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    @Test
    fun sharedPartnerLinkShowsThePartnerAndGoChatOpensTheChat() {
        val partner = TestApp.server.state().partners.values.first { it.type == 2 }
        val main = openWithLink("SharePelraLix", JSONObject().put("pelraLixIndex", partner.index).put("channel", "copy"))
        val dialog = shownDialog(main, "MateInvitePop")
        assertEquals(partner.name, dialog.findViewById<TextView>(ViewIds.tv_vp_name)!!.text.toString())

        idleUntil { ShareDataManager.userInfoViewModel.userInfoResp.value != null }
        dialog.findViewById<View>(ViewIds.tv_go_chat)!!.performClick()
        // The partner is fetched again and the chat opened off the main thread, so it is logged on the application.
        val started = mutableListOf<Intent>()
        idleUntil {
            started += generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            started.any { it.component?.className == ConversationActivity::class.java.name }
        }
        val chat = started.single { it.component?.className == ConversationActivity::class.java.name }
        assertEquals(partner.code, chat.getStringExtra("VirtualHumanCode"))
        assertEquals("MateInvitePop", chat.getStringExtra("FROM"))
    }

    @Test
    fun inviteLinkShowsTheInvitersBestEarningPartner() {
        val st = TestApp.server.state()
        val inviter = synchronized(st) { st.newUser() }
        val main = openWithLink("ShareApp", JSONObject().put("userSeq", inviter.userSeq))
        // The inviter created none, so it is the app's partner that earned most.
        val best = synchronized(st) { st.partners.values.maxBy { it.totalIncomeCoins } }
        val dialog = shownDialog(main, "UserInvitePop")
        assertEquals(best.name, dialog.findViewById<TextView>(ViewIds.tv_vp_name)!!.text.toString())
    }

    @Test
    fun vipOnlyPartnerAsksANonVipToSubscribeAndOpensNoChat() {
        val partner = TestApp.server.state().partners.values.first { it.type == 1 }
        SubscribeVIPDialog.isShowing = false
        val main = openWithLink("SharePelraLix", JSONObject().put("pelraLixIndex", partner.index))
        val dialog = shownDialog(main, "MateInvitePop")
        // The user's info (not VIP) is already held when "go chat" is tapped.
        idleUntil { ShareDataManager.userInfoViewModel.userInfoResp.value != null }
        dialog.findViewById<View>(ViewIds.tv_go_chat)!!.performClick()
        idleUntil { main.supportFragmentManager.findFragmentByTag("SubscribeVIPDialog") != null }
        val started = (generateSequence { shadowOf(main).nextStartedActivity } +
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }).map { it.component?.className }.toList()
        assertFalse(started.toString(), ConversationActivity::class.java.name in started)
    }
}
