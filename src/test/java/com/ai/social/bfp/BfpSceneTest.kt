/*
 * Checks the scene list page against the test app's server: a Chats-tab entry starts it, each page
 * brings 10 scenes and its header card sums the guest's scores. openScenes seeds two scores,
 * builds the page and waits for the first page and the info bean. Tests then lay the list out to
 * reach rows, call the refresh layout's load-more and refresh callbacks directly, or open the
 * share dialog. Every page built is kept and destroyed after each test.
 */
package com.ai.social.bfp

import ai.spark.net.share.SparkShareInfo
import ai.spark.net.share.SparkShareType
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CallbackDispatcher
import app.resource2.ViewIds
import com.ai.lib.utils.AppSession
import com.ai.social.chats.ChatFragment
import com.ai.social.chats.DispatchingCallback
import com.ai.social.chats.activity.BfpChatActivity
import com.ai.social.chats.activity.BfpSceneActivity
import com.ai.social.chats.dialog.ShareBfpDialog
import com.ai.social.common.MainActivity
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.photowall.view.SharePanel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.robolectric.android.controller.ActivityController
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** Boyfriend Power's scene list: opened from the Chats strip, 10 scenes a page, the score card and its share. */
@RunWith(RobolectricTestRunner::class)
class BfpSceneTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The bare read of the server property is the whole hook, run once before the tests.
            TestApp.server
        }
    }

    private val opened = mutableListOf<ActivityController<BfpSceneActivity>>()

    /** The scene pages go on watching the shared scene after a test: close them. */
    @After
    fun closeScenes() {
        opened.forEach { it.pause().stop().destroy() }
    }

    private fun row(list: RecyclerView, position: Int): View {
        // measure(0, 0) passes unspecified specs; the 1080 by 5000 layout then binds the row, and
        // !! fails if it is still off screen.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A guest who has won "rainy_day" and stands at 50 in "bad_day"; the scene page open on its first page. */
    private fun openScenes(): BfpSceneActivity {
        TestApp.guestLogin()
        val st = TestApp.server.state()
        // Replaces the whole map: 100 in rainy_day is the one win, and 100 + 50 gives the card's
        // total of 150.
        st.bfpScores[AppSession.getUserId()!!] = mutableMapOf("rainy_day" to 100, "bad_day" to 50)
        val a = Robolectric.buildActivity(BfpSceneActivity::class.java).setup().also { opened += it }.get()
        // Both the first page and the info bean behind the card must have loaded.
        idleUntil { a.scenes.size == 10 && a.mViewModel.getInfoBean().value != null }
        return a
    }

    @Test
    fun chatsStripOpensTheScenesAndATapPlaysOne() {
        TestApp.guestLogin()
        // Closes main screens left by earlier tests, so single() finds only this one's chat
        // fragment.
        TestApp.closeMainScreens()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(ViewIds.ll_tab_chat)!!.performClick()
        ShadowLooper.idleMainLooper()
        val chats = main.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().single()
        // The strip's entries arrive asynchronously; the scene list entry has the link url
        // boyFriend.
        idleUntil { chats.viewGames.any { it.linkUrl == "boyFriend" } }
        row(chats.binding.viewFuncEntrance, chats.viewGames.indexOfFirst { it.linkUrl == "boyFriend" }).performClick()
        assertEquals(BfpSceneActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val a = openScenes()
        // The score card: rank, total of the started scenes, and the wins.
        assertEquals("Rank: 1", a.binding.subtitleText.text.toString())
        // 150 is the sum of the two seeded scores; the win count covers only rainy_day.
        assertEquals("150", a.binding.gradientTitle.text.toString())
        assertEquals("Won 1 of 12 scenes", a.binding.titleText.text.toString())
        assertEquals(AppSession.getUserInfo().name, a.binding.gradientSubtitle.text.toString())
        // Not started: "start flirting"; a score between 60 and 99 shows the number.
        val first = row(a.binding.recyclerView, 0)
        assertEquals("Late for the date", first.findViewById<android.widget.TextView>(ViewIds.tv_bfp_scene_name)!!.text.toString())
        assertEquals(View.VISIBLE, first.findViewById<View>(ViewIds.tv_start_flirt)!!.visibility)

        // Position 2 is bad_day, seeded at 50, so the scene handed to the chat page is marked
        // started with that score.
        row(a.binding.recyclerView, 2).performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(BfpChatActivity::class.java.name, started.component!!.className)
        val scene = SocialViewModelManager.bfpConversationStreamViewModel.sceneLiveData.value!!
        assertEquals("bad_day", scene.sceneCode)
        assertEquals(50, scene.scoreCurrenNum)
        assertTrue(scene.startState)
    }

    @Test
    fun loadMoreAddsTheNextPageAndRefreshStartsOver() {
        val a = openScenes()
        // Load-more is called directly in place of a pull gesture; the second page adds the last 2
        // of the 12 scenes.
        CallbackDispatcher(a, 3).onLoadMore(a.binding.refreshLayout)
        idleUntil { a.scenes.size == 12 }
        assertEquals("proposal", a.scenes[11].sceneCode)
        // A page past the end adds nothing.
        CallbackDispatcher(a, 3).onLoadMore(a.binding.refreshLayout)
        // No condition to poll here, so a fixed run of looper time and a sleep let the empty
        // page's reply arrive.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertEquals(12, a.scenes.size)
        // Refresh drops the loaded pages and brings the list back to the first 10.
        DispatchingCallback(a, 1).onRefresh(a.binding.refreshLayout)
        idleUntil { a.scenes.size == 10 }
    }

    @Test
    fun shareRendersTheCardAndHandsItToTheSharePanel() {
        val a = openScenes()
        // The cover image opens the share dialog, which shows the same 150 total.
        a.binding.coverImage.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = a.supportFragmentManager.fragments.filterIsInstance<ShareBfpDialog>().single()
        assertEquals("150", dialog.binding.tvBfpValue.text.toString())
        // The card is drawn to a PNG 300 ms later and the panel gets it.
        idleUntil {
            // Each poll also moves the looper 100 ms so the delayed render can run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            dialog.sharing
        }
        // The panel's share info is private, so it is read by reflection.
        val info = SharePanel::class.java.getDeclaredField("shareInfo")
            .apply { isAccessible = true }.get(dialog.shareView) as SparkShareInfo
        assertEquals(SparkShareType.IMAGE_LOCAL, info.shareType)
        assertTrue(info.shareImagePath.endsWith(".png"))
        assertTrue(File(info.shareImagePath).length() > 0)
        assertEquals(View.VISIBLE, dialog.binding.shareList.visibility)
        // Only the save and system entries are offered.
        assertEquals(listOf("save", "system"), dialog.shareView!!.shareItems.map { it.shareEventPlatform })
        assertFalse(dialog.loadingDialog!!.isShowing)
    }
}
