/*
 * Exercises EventWebPageActivity's JavaScript bridge against the stub server. open builds the
 * activity for a URL and idles it, and post calls the bridge's postMessage with a name, callbackId
 * 7 and params. Each test then checks started intents, shown dialogs, whether the activity is
 * finishing, or the script last evaluated in the WebView. Users and partners live in
 * TestApp.server's state, which tests change directly (VIP expiry, balance, unlocked codes) before
 * they post. SubscribeVIPDialog.isShowing and RechargeGuideDialog.showing are set to false before
 * a test expects those dialogs.
 */
package com.ai.social.h5.event

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.resource2.StringResources
import app.resources.IdRes
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.dialog.LoadingDialog
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.utils.AppSession
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.h5.JsActionEvent
import com.ai.social.h5.event.jstoapp.bean.GoChatData
import com.android.billingclient.api.HostBillingClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * The event web page and its bridge window.dreammates. Robolectric's WebView runs no JS, so each
 * test calls the bridge object as the page's script does: postMessage(JSON.stringify({...})).
 */
@RunWith(RobolectricTestRunner::class)
class EventWebPageTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reads TestApp.server before the first test, so the server the pages load from
            // exists.
            TestApp.server
        }
    }

    /**
     * The stub server's Valentine page; the activity adds the status bar height to it before
     * loading.
     */
    private val page get() = TestApp.server.baseUrl() + "/files/event/valentine.html"
    /**
     * The stub server's record of the logged-in user. Tests write to it to set up a case and read
     * it to see what the server charged.
     */
    private val user get() = TestApp.server.state().users[AppSession.getUserId()]!!

    /** Opens the page as EventWebPageActivity.startActivity does (the Valentine entrance, game guides). */
    private fun open(url: String): EventWebPageActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), EventWebPageActivity::class.java).putExtra("WebUrl", url)
        val a = Robolectric.buildActivity(EventWebPageActivity::class.java, intent).setup().get()
        // The activity posts its loading work to the main looper; idling here lets the URL load
        // and the spinner show before the test looks.
        ShadowLooper.idleMainLooper()
        return a
    }

    /** What the page's script does: window.dreammates.postMessage(JSON.stringify({name, callbackId, params})). */
    private fun post(a: EventWebPageActivity, name: String, params: JSONObject = JSONObject()) {
        // Fetches the object the activity registered under the bridge name; the cast fails if that
        // object is not a JsActionEvent.
        val bridge = shadowOf(a.binding.webView).getJavascriptInterface("dreammates") as JsActionEvent
        bridge.postMessage(JSONObject().put("name", name).put("callbackId", "7").put("params", params).toString())
        ShadowLooper.idleMainLooper()
    }

    /**
     * peek leaves the intent queued, so a test can wait on it and then take it with
     * nextStartedActivity.
     */
    private fun started(a: EventWebPageActivity): Intent? = shadowOf(a).peekNextStartedActivity()

    /**
     * Waits for a started intent and takes it. It then checks that the intent opens
     * ConversationActivity for [code] from the H5EventVlt entrance and that the page is finishing.
     * The intent is returned so callers can check its GoChatData.
     */
    private fun assertChatOpened(a: EventWebPageActivity, code: String): Intent {
        idleUntil { started(a) != null }
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, intent.component!!.className)
        assertEquals(code, intent.getStringExtra("VirtualHumanCode"))
        assertEquals("H5EventVlt", intent.getStringExtra("FROM"))
        assertTrue(a.isFinishing)
        return intent
    }

    @Test
    fun goChatOpensTheConversationAndClosesThePage() {
        TestApp.guestLogin()
        val a = open(page)
        // No dialog comes between this call and the chat, so the chat intent is the next thing
        // started.
        post(a, "goChat", JSONObject().put("id", "vp1001"))
        val intent = assertChatOpened(a, "vp1001")
        @Suppress("DEPRECATION")
        assertEquals(GoChatData.GoChatSimpleData("vp1001"), intent.getParcelableExtra<GoChatData>("GoChatData"))

        // The bridge's own goChat(code) (the game pages) opens it too, from "Games".
        val b = open(page)
        (shadowOf(b.binding.webView).getJavascriptInterface("dreammates") as JsActionEvent).goChat("vp1001")
        // Here goChat(code) is called directly on the bridge object, not through postMessage.
        idleUntil { started(b) != null }
        assertEquals("Games", shadowOf(b).nextStartedActivity.getStringExtra("FROM"))
        assertTrue(b.isFinishing)
    }

    @Test
    fun goChatCarriesAGiftAndIgnoresAnUnknownType() {
        TestApp.guestLogin()
        val a = open(page)
        // A complete giveGift call with every field filled. GoChatGiftData takes them in the order
        // id, code, bagCode, animationUrl, name.
        val gift = JSONObject().put("id", "vp1001").put("type", "giveGift").put("code", "rose")
            .put("name", "Rose").put("animationUrl", "https://images.example/gift/rose.svga").put("bagCode", "bag1")
        post(a, "goChat", gift)
        @Suppress("DEPRECATION")
        val data = assertChatOpened(a, "vp1001").getParcelableExtra<GoChatData>("GoChatData")
        assertEquals(GoChatData.GoChatGiftData("vp1001", "rose", "bag1", "https://images.example/gift/rose.svga", "Rose"), data)

        // A type the app doesn't know opens nothing (it no longer reuses the gift of the call before).
        post(a, "goChat", JSONObject().put("id", "vp1001").put("type", "dance"))
        // A gift missing a field opens nothing either.
        post(a, "goChat", JSONObject(gift.toString()).put("bagCode", ""))
        // Gives both calls a second of looper time, so a chat intent started late would already be
        // queued before the null check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertNull(started(a))
    }

    @Test
    fun aSubscriptionOpensThePartnerOfTheLatestRequest() {
        TestApp.guestLogin()
        // Together with the expiry set to zero, this leaves a user who is not a subscriber.
        TestApp.destroyScreens()
        user.vipExpireTime = 0
        // The server record changes at once, but AppSession keeps the info it loaded last. The
        // loop asks for fresh user info until AppSession stops reporting VIP.
        idleUntil { !AppSession.isVip().also { if (it) ShareDataManager.userInfoViewModel.requestUserInfo() } }
        SubscribeVIPDialog.isShowing = false
        val a = open(page)
        fun subscribeDialog() = a.supportFragmentManager.findFragmentByTag("SubscribeVIPDialog") as SubscribeVIPDialog?
        // Kai is for subscribers: the user closes the offer, then asks for Chloe, who is too.
        post(a, "goChat", JSONObject().put("id", "vp1003"))
        // Closing this first offer leaves the vp1003 request behind; the later purchase must open
        // the partner of the second request.
        idleUntil { subscribeDialog() != null }
        subscribeDialog()!!.dismiss()
        ShadowLooper.idleMainLooper()
        post(a, "goChat", JSONObject().put("id", "vp1009"))
        // Waits until the dialog has loaded its products before the subscribe button is clicked.
        idleUntil { subscribeDialog()?.productList?.isNotEmpty() == true }
        HostBillingClient.payNext()
        subscribeDialog()!!.binding.btnSubscribeVip.performClick()
        // The chat opened is vp1009, the latest request, not vp1003, whose offer was closed.
        assertChatOpened(a, "vp1009")
    }

    @Test
    fun lockedPartnerIsUnlockedForCoinsBeforeTheChat() {
        TestApp.guestLogin()
        // Ten coins, nothing unlocked, and today's sign-in already counted, so the balance can
        // change only through the unlock.
        user.apply { vipExpireTime = 0; balance = 10; unlocked.clear(); lastSignIn = TestApp.server.state().today() }
        RechargeGuideDialog.showing = false
        val a = open(page)

        // Aria costs 30 coins: with 10 the confirmed unlock opens the recharge dialog, naming the price.
        post(a, "goChat", JSONObject().put("id", "vp1002"))
        idleUntil { ShadowDialog.getLatestDialog() is CommonDialog }
        // dialog_match_right is the confirm button of the unlock dialog.
        ShadowDialog.getLatestDialog().findViewById<TextView>(IdRes.dialog_match_right)!!.performClick()
        idleUntil { a.supportFragmentManager.findFragmentByTag("RechargeGuideDialog") != null }
        val recharge = a.supportFragmentManager.findFragmentByTag("RechargeGuideDialog") as RechargeGuideDialog
        // The subtitle is the unlock_vp_recharge_title string filled with the price, "30".
        assertEquals(a.getString(StringResources.unlock_vp_recharge_title, "30"), recharge.binding.tvRechargeSubtitle.text.toString())
        // The unlock that failed took no coins.
        assertEquals(10, user.balance)
        recharge.dismiss()
        ShadowLooper.idleMainLooper()

        // With 100 the unlock takes 30 and the chat opens.
        user.balance = 100
        post(a, "goChat", JSONObject().put("id", "vp1002"))
        // The earlier CommonDialog may still be the latest dialog, so the wait also requires the
        // dialog to be showing.
        idleUntil { (ShadowDialog.getLatestDialog() as? CommonDialog)?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<TextView>(IdRes.dialog_match_right)!!.performClick()
        assertChatOpened(a, "vp1002")
        // 100 − 30 = 70: the server charged the unlock price once, and the partner is now recorded
        // as unlocked.
        assertEquals(70, user.balance)
        assertTrue("vp1002" in user.unlocked)
    }

    /** The status bar's height in dp, as the page is told it. */
    private fun statusBarDp(a: EventWebPageActivity): Int {
        // Looks up the platform's status_bar_height dimension in pixels and divides it by density,
        // rounding. For example, 63 px at density 2.625 gives 24 dp.
        val res = a.resources
        val px = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"))
        return (px / res.displayMetrics.density).roundToInt()
    }

    @Test
    fun urlGetsTheStatusBarHeightAndTheSpinnerWaitsForThePage() {
        TestApp.guestLogin()
        // A URL with the placeholder gets the height in its place.
        val a = open("$page?top={SAFE_AREA_TOP}")
        val web = shadowOf(a.binding.webView)
        // The placeholder is replaced by the dp height, and no "/?h=" suffix is added to such a
        // URL.
        assertEquals("$page?top=${statusBarDp(a)}", web.lastLoadedUrl)
        // The spinner stays up until the page has finished; then the app tells the page its bridge is ready.
        val spinner = ShadowDialog.getLatestDialog()
        assertTrue(spinner is LoadingDialog && spinner.isShowing)
        // Robolectric never finishes a load by itself, so the test calls the client's
        // onPageFinished as a real WebView would.
        web.webViewClient.onPageFinished(a.binding.webView, web.lastLoadedUrl)
        ShadowLooper.idleMainLooper()
        assertFalse(spinner.isShowing)
        assertEquals("document.dispatchEvent(new Event('DMBridgeReady'))", web.lastEvaluatedJavascript)

        // Any other URL gets "/?h=<height>" appended; a page that never finishes loses its spinner after 10 s.
        val b = open(page)
        // For example, a 24 dp status bar gives the page URL followed by /?h=24.
        assertEquals("$page/?h=${statusBarDp(b)}", shadowOf(b.binding.webView).lastLoadedUrl)
        val spinnerB = ShadowDialog.getLatestDialog()
        assertTrue(spinnerB.isShowing)
        // Ten seconds of looper time are enough to reach the spinner's timeout.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertFalse(spinnerB.isShowing)
    }

    @Test
    fun systemBrowserOpensOnlyHttpAndHttpsLinks() {
        TestApp.guestLogin()
        val a = open(page)
        // Scheme matching ignores case, so a link written with HTTP in capitals opens too.
        for (url in listOf("https://www.companion-app.example/", "HTTP://news.example/a?b=1")) {
            post(a, "openSystemBrowser", JSONObject().put("url", url))
            val intent = shadowOf(a).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(Uri.parse(url), intent.data)
        }
        // The javascript, file, intent and market schemes, a link with no scheme, and an empty
        // string must each start nothing.
        for (url in listOf("javascript:alert(1)", "file:///data/data/com.ai.social/shared_prefs/social_sp.xml",
                "intent://pay#Intent;scheme=market;end", "market://details?id=x", "www.companion-app.example", "")) {
            post(a, "openSystemBrowser", JSONObject().put("url", url))
            // The url is passed as the assertion message, so a failure names the link that started
            // an activity.
            assertNull(url, started(a))
        }
    }

    @Test
    fun pageAsksForAppInfoNavigatesAndCloses() {
        TestApp.guestLogin()
        val a = open(page)
        // getAppInfo answers through callbackHandler with the call's id and the logged-in user.
        post(a, "getAppInfo")
        // The answer to getAppInfo is the last script the WebView evaluated.
        val js = shadowOf(a.binding.webView).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("callbackHandler("))
        val answer = JSONObject(js.removePrefix("callbackHandler(").removeSuffix(")"))
        assertEquals("getAppInfo", answer.getString("name"))
        assertEquals("7", answer.getString("callbackId"))
        assertEquals(AppSession.getUserId(), answer.getJSONObject("data").getString("userId"))
        assertEquals(8007, answer.getJSONObject("data").getInt("appType"))

        // appNavigation opens the next event page, and closes this one only when asked.
        val next = TestApp.server.baseUrl() + "/files/event/next.html"
        post(a, "appNavigation", JSONObject().put("url", next))
        // The same variable holds both navigation intents.
        var intent = shadowOf(a).nextStartedActivity
        assertEquals(EventWebPageActivity::class.java.name, intent.component!!.className)
        assertEquals(next, intent.getStringExtra("WebUrl"))
        // Without closeCurrent, the current page stays open.
        assertFalse(a.isFinishing)
        post(a, "appNavigation", JSONObject().put("url", next).put("closeCurrent", true))
        intent = shadowOf(a).nextStartedActivity
        assertEquals(next, intent.getStringExtra("WebUrl"))
        assertTrue(a.isFinishing)

        // backAction closes the page.
        val b = open(page)
        post(b, "backAction")
        assertTrue(b.isFinishing)
    }

    @Test
    fun rechargeAndSubscribeAnswerThePage() {
        TestApp.guestLogin()
        TestApp.destroyScreens()
        RechargeGuideDialog.showing = false
        SubscribeVIPDialog.isShowing = false
        val a = open(page)
        val web = shadowOf(a.binding.webView)

        // The result pair posted below carries the same type, Valentine.
        post(a, "recharge", JSONObject().put("type", "Valentine"))
        assertTrue(a.supportFragmentManager.findFragmentByTag("RechargeGuideDialog") is RechargeGuideDialog)
        // What the dialog posts once Play has delivered the coins (Play's sheet doesn't run here).
        ShareDataManager.userInfoViewModel.rechargeResult.value = "Valentine" to "recharge_success"
        ShadowLooper.idleMainLooper()
        // A recharge success is answered with a bare type object, not with the name, callbackId
        // and Result form.
        assertEquals("callbackHandler({\"type\":\"rechargeSuccess\"})", web.lastEvaluatedJavascript)

        post(a, "openSubscribe", JSONObject().put("type", "Valentine"))
        assertTrue(a.supportFragmentManager.findFragmentByTag("SubscribeVIPDialog") is SubscribeVIPDialog)
        // A failed subscription answers the call with Result 0.
        ShareDataManager.userInfoViewModel.subscribeResult.value = "Valentine" to "subscribe_vip_FAIL"
        ShadowLooper.idleMainLooper()
        val answer = JSONObject(web.lastEvaluatedJavascript.removePrefix("callbackHandler(").removeSuffix(")"))
        assertEquals("openSubscribe", answer.getString("name"))
        assertEquals("7", answer.getString("callbackId"))
        // A Result of 0 marks the failure, against the 1 sent after a completed share.
        assertEquals(0, answer.getInt("Result"))
    }
}
