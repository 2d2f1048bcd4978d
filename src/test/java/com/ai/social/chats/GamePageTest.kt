/*
 * Robolectric tests of the game web page inside a conversation. openPage lays out the function
 * bar, taps its first entry and returns the BaseWebView put into the container. post then calls
 * the page's "dreammates" JS interface with a JSON body holding a name and params, as the page's
 * script would. lastCallback reads the app's answer back by parsing the last evaluated script when
 * it is a callbackHandler(...) call. The shared helpers and the server state come from
 * ConversationScreen, and each test's conversations are closed afterwards.
 */
package com.ai.social.chats

import android.view.View
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.social_model.TorreNorBean
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.social.chats.ConversationScreen.greeted
import com.ai.social.chats.ConversationScreen.idleUntil
import com.ai.social.chats.ConversationScreen.layOut
import com.ai.social.chats.ConversationScreen.replies
import com.ai.social.chats.ConversationScreen.st
import com.ai.social.chats.ConversationScreen.user
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.common.TestApp
import com.ai.social.game.PlayGameActivity
import com.ai.social.h5.BaseWebView
import com.ai.social.h5.JsActionEvent
import com.ai.social.manager.SocialViewModelManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The conversation's game page: its messages to the app (the JS interface "dreammates", called here
 * as the page's script calls it, since Robolectric's web view runs no script) and the app's answers
 * to it (the script it evaluates).
 */
@RunWith(RobolectricTestRunner::class)
class GamePageTest {

    /**
     * Reads TestApp.server once before the class's tests, so the server exists before greeted logs
     * in.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    /**
     * This closes the conversations each test opened, so later tests don't start with these pages
     * still live.
     */
    @After
    fun close() = ConversationScreen.closeConversations()

    /** Taps the function bar's game entry and returns the page it added. */
    private fun openPage(a: ConversationActivity): BaseWebView {
        val bar = a.bodyView.binding.recyclerFunc
        // The bar is laid out first so the view holder at position 0 exists; without that,
        // findViewHolderForAdapterPosition gives null.
        layOut(bar)
        bar.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // The page is taken as the container's first child, so the container must hold only the
        // page just added.
        return a.bodyView.binding.webViewContainer.getChildAt(0) as BaseWebView
    }

    /**
     * The message is built as {"name": name, "params": params}, and params is an empty object when
     * none is given.
     */
    private fun post(web: BaseWebView, name: String, params: JSONObject = JSONObject()) =
        (shadowOf(web).getJavascriptInterface("dreammates") as JsActionEvent)
            .postMessage(JSONObject().put("name", name).put("params", params).toString())

    /** The argument of the page's callbackHandler the app last called. */
    private fun lastCallback(web: BaseWebView): JSONObject? =
        shadowOf(web).lastEvaluatedJavascript?.takeIf { it.startsWith("callbackHandler(") }
            ?.let { JSONObject(it.removePrefix("callbackHandler(").removeSuffix(")")) }

    @Test
    fun pageListsTheGamesAndOpensTheTappedOne() {
        val a = greeted("vp1002")
        // Closed before it sent anything, the page still goes.
        val first = openPage(a)
        assertSame(first, a.webView)
        a.bodyView.binding.ivCloseGameContainer.performClick()
        // indexOfChild of -1 shows that closing removed the page from the container, not just hid
        // it.
        assertEquals(-1, a.bodyView.binding.webViewContainer.indexOfChild(first))
        assertEquals(View.GONE, a.bodyView.binding.webViewContainer.visibility)

        // The list is fetched on the first ask; the page is answered once it has come.
        SocialViewModelManager.shareDataViewModel.gameList.value = null
        val web = openPage(a)
        post(web, "getGameList")
        idleUntil { lastCallback(web)?.optString("type") == "gameList" }
        val list = lastCallback(web)!!
        assertEquals(1, list.getInt("Result"))
        assertEquals("vp1002", list.getString("pelraLixCode"))
        val names = (0 until list.getJSONArray("data").length()).map { list.getJSONArray("data").getJSONObject(it).getString("name") }
        // The names come back in the same order as the server's textGames.
        assertEquals(st.textGames.map { it.name }, names)

        val game = st.textGames.first { it.scene == "riddle" }
        post(web, "openGame", JSONObject().put("scene", game.scene).put("intro", game.intro))
        // A scene handled by its own screen starts PlayGameActivity, carrying the partner's code
        // and the game as a TorreNorBean.
        val started = shadowOf(a).nextStartedActivity!!
        assertEquals(PlayGameActivity::class.java.name, started.component!!.className)
        assertEquals("vp1002", started.getStringExtra("VirtualHumanCode"))
        @Suppress("DEPRECATION")
        val item = started.getParcelableExtra<TorreNorBean>("GameItemData")!!
        assertEquals(game.scene, item.scene)
        assertEquals(game.intro, item.intro)
    }

    @Test
    fun carGameIsToldInTheChat() {
        val a = greeted("vp1003")
        val web = openPage(a)
        // The page's own game opens no screen: the page is told to start it.
        post(web, "openGame", JSONObject().put("scene", "GameCar").put("intro", ""))
        ShadowLooper.idleMainLooper()
        // No activity starts for "GameCar"; the app answers the page instead, with a callback of
        // type "GameCar".
        assertNull(shadowOf(a).nextStartedActivity)
        assertEquals("GameCar", lastCallback(web)!!.getString("type"))

        // The stored answers for this user are cleared so the check below sees only this
        // chatStream.
        st.gameAnswers.remove(user.userId)
        post(web, "chatStream", JSONObject().put("sceneSub", "coast").put("paramMap", "{\"speed\":\"slow\"}"))
        idleUntil { replies(a).any { (it.content as String).contains("drives down the coast road") } }
        assertTrue(replies(a).any { (it.content as String).contains("speed") })
        // The server recorded the sceneSub "coast" under GameCar for this user.
        assertEquals(listOf("coast"), st.gameAnswers[user.userId]!!["GameCar"])
    }

    @Test
    fun rechargeFromThePageAnswersItWhenCoinsAreBought() {
        val a = greeted("vp1005")
        val web = openPage(a)
        // Resetting the showing flag lets this post open the guide even if an earlier test left it
        // set.
        RechargeGuideDialog.showing = false
        post(web, "recharge")
        ShadowLooper.idleMainLooper()
        val dialog = a.supportFragmentManager.fragments.filterIsInstance<RechargeGuideDialog>().single()
        assertEquals("Game-Car", dialog.arguments?.getString("FROM"))

        // A purchase made for another page is not this page's.
        ShareDataManager.userInfoViewModel.rechargeResult.value = "Channel" to "recharge_success"
        ShadowLooper.idleMainLooper()
        assertTrue(lastCallback(web)?.optString("type") != "rechargeSuccess")
        ShareDataManager.userInfoViewModel.rechargeResult.value = null

        // Setting deliverResult on this page's own dialog does answer the page, and afterwards the
        // shared rechargeResult is left null.
        dialog.viewModel.deliverResult.value = true
        idleUntil { lastCallback(web)?.optString("type") == "rechargeSuccess" }
        assertNull(ShareDataManager.userInfoViewModel.rechargeResult.value)
    }
}
