/*
 * Checks the Mine tab of MainActivity after a guest login and the arrival of the media config.
 * Each menu row, the bell and an outside link are tapped in turn, and the intent each tap starts
 * is read from the activity's shadow. The social-media row opens SocialMediaShareDialog, and its
 * second target starts a chooser that wraps a plain-text ACTION_SEND.
 */
package com.ai.social.settings

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource2.ViewIds
import com.ai.social.common.MainActivity
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.settings.bindemail.BindEmailActivity
import com.ai.social.settings.dialog.SocialMediaShareDialog
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The Mine tab: the user's header, the menu rows, the links and the social-media share dialog. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(0, 0)
        // A fixed 1080×1920 layout makes the list bind holders for the rows on screen, which
        // findViewHolderForAdapterPosition needs.
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /** Taps the row of [type] (the row's LaunchManager page name). */
    private fun tapRow(fragment: SettingFragment, list: RecyclerView, type: String) {
        // The index in funItems is used as the adapter position, so the row is found only if
        // funItems is in the adapter's order.
        list.findViewHolderForAdapterPosition(fragment.funItems.indexOfFirst { it.type == type })!!.itemView.performClick()
        // Lets work the click posted run before the started intent is read.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun rowsLinksAndShareOpenTheirPages() {
        TestApp.closeMainScreens()
        TestApp.guestLogin()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { !SocialViewModelManager.shareDataViewModel.mediaConfigList.value.isNullOrEmpty() }
        main.findViewById<View>(ViewIds.ll_tab_mine)!!.performClick()
        // A non-empty nickname shows the header has received its user data.
        idleUntil { main.findViewById<TextView>(ViewIds.tv_nickname)!!.text.isNotEmpty() }
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
        val list = laidOut(main.findViewById(ViewIds.recycler_view)!!)
        val started = shadowOf(main)
        // Drains intents started during setup, so each nextStartedActivity below belongs to the
        // tap just made.
        while (started.nextStartedActivity != null) { }
        val pages = mapOf(
            "MissionCenter" to MissionCenterActivity::class.java, "BindEmail" to BindEmailActivity::class.java,
            "RankList" to RankListActivity::class.java, "feedback" to FeedBackActivity::class.java,
            "SetUp" to SetUpActivity::class.java)
        for ((type, page) in pages) {
            tapRow(fragment, list, type)
            // The row type is the assertion message, so a failure names the row.
            assertEquals(type, page.name, started.nextStartedActivity.component!!.className)
        }
        main.findViewById<View>(ViewIds.iv_notice)!!.performClick()
        assertEquals(OfficialMessageActivity::class.java.name, started.nextStartedActivity.component!!.className)
        main.findViewById<View>(ViewIds.iv_link_discord)!!.performClick()
        // The outside link opens as a plain ACTION_VIEW, not as one of the app's screens.
        assertEquals(Intent.ACTION_VIEW, started.nextStartedActivity.action)

        tapRow(fragment, list, "SocialMedia")
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<SocialMediaShareDialog>().single()
        val targets = laidOut(dialog.requireView().findViewById(ViewIds.recycler_view)!!)
        Thread.sleep(600)
        // The second child is the target whose share intent is checked below.
        targets.getChildAt(1).performClick()
        val chooser = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://twitter.com/example_app", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
