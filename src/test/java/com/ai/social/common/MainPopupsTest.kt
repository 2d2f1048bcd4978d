/*
 * Tests what the main screen brings up by itself after login. Each case is driven by stub server
 * state (`gameGuides`, `createLogs`, `minimumVersion`, `sceneTags`, partners) and by static
 * singletons such as the home view model, the two float windows, `ABTestModel` and
 * `HeartGuideFloatView`. Each test logs in a fresh guest through `login()`, resets the static
 * state its check reads, opens `MainActivity`, and then waits with `idleUntil`. The server is
 * shared across test classes, so changes to its state are put back in `finally` blocks. `counting`
 * swaps a route's handler for one that also counts calls.
 */
package com.ai.social.common

import android.Manifest
import android.content.Context
import android.widget.TextView
import app.resource2.StringResources
import app.resource2.ViewIds
import com.ai.lib.model.ABTestModel
import com.ai.lib.network.server.social_model.GameGuideBean
import com.ai.lib.network.server.response_model.ForceUpdateBean
import com.ai.social.manager.SocialViewModelManager
import com.ai.lib.utils.AppSession
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.common.dialog.HeartChatTrialGuideCard
import com.ai.social.common.dialog.HeartGuideFloatView
import com.ai.social.h5.event.EventWebPageActivity
import com.ai.social.view.floatwindow.FloatWindow
import com.ai.social.view.floatwindow.FloatWindowImpl
import com.ai.social.view.floatwindow.FloatWindowNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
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
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** What the main screen shows on its own at start: game guide, partner-created banner, forced update, A/B tags, trial card. */
@RunWith(RobolectricTestRunner::class)
class MainPopupsTest {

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
        // Runs both before and after each test, so a screen from an earlier test is gone before a
        // new one starts.
        TestApp.destroyScreens()
    }

    private val server get() = TestApp.server
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("social_sp", Context.MODE_PRIVATE)

    /** Logs in (push guide already settled, so no permission sheet covers the screen) and returns the new user. */
    private fun login(): StubState.User {
        // Both the permission and the switch are set before login, so the main screen opened
        // afterwards already finds them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        prefs.edit().putBoolean("local_push_switch", true).apply()
        // A new user each time, so the per-user counters start afresh.
        server.state().users.values.forEach { it.deviceId = "" }
        TestApp.guestLogin()
        // Looks the user up by the id the app stored at login; `!!` fails the test if the server
        // has no such user.
        return server.state().users[AppSession.getUserId()]!!
    }

    private fun open(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Counts the calls to a path while [block] runs. */
    private fun <T> counting(path: String, block: (AtomicInteger) -> T): T {
        val calls = AtomicInteger()
        val h = server.routes()[path]!!
        // The wrapper counts and then delegates to the original handler, so the server's replies
        // are unchanged.
        server.route(path) { calls.incrementAndGet(); h.handle(it) }
        try {
            return block(calls)
        } finally {
            // Restores the original handler even when the block throws, so later tests see the
            // plain route.
            server.route(path, h)
        }
    }

    private val homeViewModel get() = SocialViewModelManager.homeViewModel
    /**
     * The game guide float comes from `FloatWindow` and the partner-created banner from
     * `FloatWindowNew`; both are cast to `FloatWindowImpl` to read `attached`.
     */
    private val guideFloat get() = FloatWindow.getFloatWindow() as FloatWindowImpl
    private val bannerFloat get() = FloatWindowNew.getFloatWindow() as FloatWindowImpl

    @Test
    fun gameGuideFloatShowsOnTheSecondHomeEntryAndOpensTheGame() {
        login()
        guideFloat.hide()
        // Clearing the guide makes the wait below pass only once the screen has fetched a new one.
        homeViewModel.gameGuide = null
        val main = open()
        idleUntil { homeViewModel.gameGuide != null }
        // Opening the screen counts as the first Home entry and this tap as the second.
        main.findViewById<android.view.View>(ViewIds.ll_tab_home)!!.performClick()
        idleUntil { guideFloat.attached }
        // Picks the guide the same way the server does: today's epoch day modulo the number of
        // guides. For example, 5 guides on epoch day 19723 give index 3.
        val guide = server.state().gameGuides.let { it[(server.state().today().toEpochDay() % it.size).toInt()] }
        val view = FloatWindow.getBuilder().view!!
        assertEquals(guide.name, view.findViewById<TextView>(ViewIds.tv_title)!!.text.toString())
        // Tapping the float opens the web page with the guide's link as "WebUrl" and detaches the
        // float.
        view.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(EventWebPageActivity::class.java.name, started.component!!.className)
        assertEquals(guide.linkUrl, started.getStringExtra("WebUrl"))
        assertFalse(guideFloat.attached)
    }

    @Test
    fun noRecommendedGameNoFloat() {
        login()
        guideFloat.hide()
        val saved = ArrayList(server.state().gameGuides)
        // With no guides on the server, none is recommended; the saved copy is added back in
        // `finally`.
        server.state().gameGuides.clear()
        try {
            // A non-null placeholder means that waiting for null proves the server's empty answer
            // was applied.
            homeViewModel.gameGuide = GameGuideBean()
            val main = open()
            idleUntil { homeViewModel.gameGuide == null }
            main.findViewById<android.view.View>(ViewIds.ll_tab_home)!!.performClick()
            ShadowLooper.idleMainLooper()
            assertFalse(guideFloat.attached)
        } finally {
            server.state().gameGuides.addAll(saved)
        }
    }

    /**
     * Builds a creation log keyed by the user's id, with one picture; the tests pass state 2 for
     * ready pictures and 1 for still creating.
     */
    private fun creation(user: StubState.User, state: Int): StubState.CreateLog {
        val log = StubState.CreateLog()
        log.logId = "log-" + user.userId
        log.flowId = "flow-" + user.userId
        log.state = state
        log.images.add("/files/created/" + user.userId + ".jpg")
        server.state().createLogs[log.logId] = log
        // What the creation screen stores when the user leaves it before the pictures are ready.
        AppSession.setLogId(log.logId)
        AppSession.setClickVPPollingBanner(false)
        return log
    }

    @Test
    fun partnerCreatedBannerShowsWhenThePicturesAreReady() {
        creation(login(), 2)
        bannerFloat.hide()
        val main = open()
        // Moves the fake clock 7 s so that the delayed check of the creation log can run.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS)
        idleUntil { bannerFloat.attached }
        val title = FloatWindowNew.builderLazy.value.view!!.findViewById<TextView>(ViewIds.tv_title)!!
        assertEquals(main.getString(StringResources.create_vp_done_pop_title), title.text.toString())
    }

    @Test
    fun noBannerWhileThePartnerIsStillBeingCreated() {
        val log = creation(login(), 1)
        bannerFloat.hide()
        counting("/social/pelraLix/digitalhumancreateflowlogquery") { calls ->
            open()
            // Still creating: it asks again every 3 s and shows nothing.
            idleUntil { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); calls.get() >= 2 }
        }
        assertFalse(bannerFloat.attached)
        server.state().createLogs.remove(log.logId)
    }

    @Test
    fun forcedUpdateDialogShowsOnlyBelowTheMinimumVersion() {
        login()
        val st = server.state()
        val saved = st.minimumVersion
        try {
            st.minimumVersion = "1.0.0"
            // Seeds an empty bean so the wait below passes only when the server's minimum version
            // has arrived.
            homeViewModel.upgradeData.setValue(ForceUpdateBean())
            open()
            idleUntil { homeViewModel.upgradeData.value!!.minimumVersion == "1.0.0" }
            // With the minimum at 1.0.0, no dialog is expected; at 9.0.0 the forced update dialog
            // must show.
            assertNull(ShadowDialog.getLatestDialog())

            st.minimumVersion = "9.0.0"
            // Closes the first screen so the second one fetches the version again and shows its
            // own dialog.
            closeOpenScreens()
            open()
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            val content = ShadowDialog.getLatestDialog().findViewById<TextView>(app.resources.IdRes.dialog_match_content)!!
            assertEquals(st.forceUpdateContent, content.text.toString())
        } finally {
            st.minimumVersion = saved
        }
    }

    @Test
    fun subscriptionPageTypeComesFromTheServersExperiment() {
        login()
        val tags = server.state().sceneTags
        tags["social_subscription_ui"] = ABTestModel.SUBS_PAGE_HALF_OLD
        try {
            // The local value starts at the other page type, so reaching `HALF_OLD` can only come
            // from the server's tag.
            ABTestModel.subsPgType = ABTestModel.SUBS_PAGE_FULL_NEW
            // Blanked so that it must be filled from the server's `social_chat_model` tag.
            ABTestModel.chatLangModel = ""
            open()
            idleUntil { ABTestModel.subsPgType == ABTestModel.SUBS_PAGE_HALF_OLD }
            idleUntil { ABTestModel.chatLangModel == tags["social_chat_model"] }
        } finally {
            tags["social_subscription_ui"] = ABTestModel.SUBS_PAGE_FULL_NEW
        }
    }

    @Test
    fun trialCardShowsAfterThreeChatEntries() {
        val user = login()
        HeartGuideFloatView.trialCard = null
        HeartGuideFloatView.isFloatBlocked = false
        guideFloat.hide()
        // Presets this user's stored count of conversation entries to 3, the count at which the
        // test expects the card.
        prefs.edit().putString("trial_card_" + user.userId, "{\"enterConversationTimes\":3}").apply()
        val main = open()
        idleUntil { main.supportFragmentManager.findFragmentByTag("HeartChatTrialGuideCard") != null }
        // The card's code must be the trial partner the server assigned to this user.
        assertEquals(user.trialCardCode, HeartGuideFloatView.trialCard!!.code)
        val card = main.supportFragmentManager.findFragmentByTag("HeartChatTrialGuideCard") as HeartChatTrialGuideCard
        assertEquals(server.state().partners[user.trialCardCode]!!.description, card.binding.tvVpDesc.text.toString())
    }

    @Test
    fun aUsedTrialCardIsRememberedAndNotShown() {
        val user = login()
        // Gives the user a type 2 partner as the trial card and marks it as already used on the
        // server.
        user.trialCardCode = server.state().partners.values.first { it.type == 2 }.code
        user.trialCardUsed = true
        HeartGuideFloatView.trialCard = null
        prefs.edit().putString("trial_card_" + user.userId, "{\"enterConversationTimes\":3}").apply()
        val main = open()
        // The app writes `hasTriedHeartChat` into the same per-user entry. The extra idle then
        // lets any pending card transaction run before checking that none was added.
        idleUntil { prefs.getString("trial_card_" + user.userId, "")!!.contains("\"hasTriedHeartChat\":true") }
        ShadowLooper.idleMainLooper()
        assertNull(main.supportFragmentManager.findFragmentByTag("HeartChatTrialGuideCard"))
    }
}
