/*
 * Checks the red dot on the Mine tab's bell and the official message list. One message newer than
 * the stored read time is added on the server, so the dot shows. After the inbox is opened and
 * read, the dot is expected to clear on return to Mine. The message is removed at the end so other
 * tests start without it.
 */
package com.ai.social.settings

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource2.ViewIds
import com.ai.social.common.MainActivity
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.h5.WebPageActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubState

/** Official messages: the bell's red dot while one is unread, the list, a tap opening its link. */
@RunWith(RobolectricTestRunner::class)
class OfficialMessageTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    @Test
    fun unreadMessageShowsTheDotUntilTheListIsRead() {
        // Its createTime is later than the read time stored below, which makes it count as unread.
        TestApp.server.state().officialMessages.add(StubState.OfficialMessage().apply {
            code = "m1"; title = "Hello"; content = "New partners arrived"
            linkUrl = "https://news.example/1"; createTime = "2024-05-01 10:00:00"
        })
        // The read mark sits under OfficialMessageTag in the social_sp preferences as a time
        // string. It is set before login so the first check uses it.
        RuntimeEnvironment.getApplication().getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit()
            .putString("OfficialMessageTag", "2024-01-01 00:00:00").apply()
        TestApp.closeMainScreens()
        TestApp.guestLogin()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.findViewById<View>(ViewIds.ll_tab_mine)!!.performClick()
        val dot = main.findViewById<View>(ViewIds.view_dot)!!
        // The dot appears only once the check's answer arrives, hence the wait.
        idleUntil { dot.visibility == View.VISIBLE }

        main.findViewById<View>(ViewIds.iv_notice)!!.performClick()
        // The bell's intent is replayed into a real inbox activity.
        val inbox = Robolectric.buildActivity(OfficialMessageActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = inbox.findViewById<RecyclerView>(ViewIds.recycler_view)!!
        idleUntil { inbox.messages.isNotEmpty() }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Position 0 holds the one message added above.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("New partners arrived", row.findViewById<TextView>(ViewIds.tv_content)!!.text.toString())
        row.performClick()
        val web = shadowOf(inbox).nextStartedActivity
        assertEquals(WebPageActivity::class.java.name, web.component!!.className)
        // The row passes its link to WebPageActivity in the WEB_URL extra.
        assertEquals("https://news.example/1", web.getStringExtra(WebPageActivity.WEB_URL))

        // Back on Mine, the messages are asked for since the read time: none is new.
        // (Asked again on each return, so an answer to an earlier, slower request can't decide it.)
        idleUntil { controller.pause().resume(); Thread.sleep(200); ShadowLooper.idleMainLooper(); dot.visibility == View.GONE }
        // Cleared, so later tests see no official messages.
        TestApp.server.state().officialMessages.clear()
    }
}
