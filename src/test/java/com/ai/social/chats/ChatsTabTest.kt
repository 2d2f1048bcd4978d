package com.ai.social.chats

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource2.ViewIds
import androidx.lifecycle.LifecycleOwner
import com.ai.lib.base.ActivityStack
import com.ai.lib.utils.AppSession
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.activity.CreateVPActivity
import com.ai.social.chats.activity.RoleListActivity
import com.ai.social.room.message.ChatMessageDaoImp
import com.ai.social.room.message.ChatMessageEntry
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import com.ai.social.common.MainActivity
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.h5.event.EventWebPageActivity
import com.ai.social.manager.SocialViewModelManager
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The Chats tab: recent conversations (10 a page), the banner game, the function strip, own partners. */
@RunWith(RobolectricTestRunner::class)
class ChatsTabTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    /** A guest who has talked with every seeded partner, Ivy (vp1010) last; owns no partner. */
    private fun openChatsTab(): Pair<MainActivity, ChatFragment> {
        TestApp.guestLogin()
        val st = TestApp.server.state()
        val user = st.users[AppSession.getUserId()]!!
        user.conversations.clear()
        st.partners.keys.forEachIndexed { i, code -> user.conversations[code] = 1000L + i }
        user.conversations["vp1010"] = 5000L
        st.partners.values.forEach { if (it.ownerUserId == user.userId) it.ownerUserId = "" }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(ViewIds.ll_tab_chat)!!.performClick()
        ShadowLooper.idleMainLooper()
        val chats = main.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().single()
        return main to chats
    }

    /** Page 1 of the chat list once the banner game is known (both requests go out together). */
    private fun firstPage(chats: ChatFragment) {
        idleUntil { chats.viewModel.bannerGame != null }
        chats.refreshChatList()
        idleUntil { chats.chatAdapter!!.items.size == 11 }
        // Let the page-1 reply of the tab's own first load arrive too.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertEquals(11, chats.chatAdapter!!.items.size)
    }

    private fun row(list: RecyclerView, position: Int): View {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun tappingAConversationOpensIt() {
        TestApp.guestLogin()
        // The last message of the conversation with Ivy, as the conversation page stores it.
        runBlocking {
            ChatMessageDaoImp().insertMsg(
                RuntimeEnvironment.getApplication(),
                ChatMessageEntry("TEXT", 7L, "vp1010", AppSession.getUserId()!!, 7L, 1, "See you tomorrow")
            )
        }
        val (main, chats) = openChatsTab()
        // The first page: 10 conversations, latest first, with the banner game after the first.
        firstPage(chats)
        assertEquals("vp1010", chats.chatAdapter!!.items[0].code)

        val first = row(chats.binding.recyclerChat, 0)
        assertEquals("Ivy", first.findViewById<TextView>(ViewIds.tv_vp_name)!!.text.toString())
        idleUntil { first.findViewById<TextView>(ViewIds.tv_last_msg)!!.text.toString() == "See you tomorrow" }
        first.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, started.component!!.className)
        assertEquals("vp1010", started.getStringExtra("VirtualHumanCode"))
        assertEquals("ChatHistory", started.getStringExtra("FROM"))
    }

    @Test
    fun loadMoreAppendsTheNextPageAndRefreshStartsOver() {
        val (_, chats) = openChatsTab()
        firstPage(chats)
        // Pulling up: the remaining 2 conversations are added below the first page.
        DispatchingCallback(chats, 0).onLoadMore(chats.binding.smartRefresh)
        idleUntil { chats.chatAdapter!!.items.size == 13 }
        assertEquals(12, chats.chatAdapter!!.items.map { it.code }.filter { it != "dreammates_h5_game" }.toSet().size)
        // Pulling down: page 1 again.
        chats.refreshChatList()
        idleUntil { chats.chatAdapter!!.items.size == 11 }
    }

    @Test
    fun bannerGameAndFunctionStripOpenTheirPages() {
        val (main, chats) = openChatsTab()
        firstPage(chats)
        idleUntil { chats.viewGames.size == 4 }
        assertEquals(View.VISIBLE, chats.binding.viewFuncEntrance.visibility)
        val banner = TestApp.server.state().gameGuides[0]
        assertEquals("dreammates_h5_game", chats.chatAdapter!!.items[1].code)

        row(chats.binding.recyclerChat, 1).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(EventWebPageActivity::class.java.name, started.component!!.className)
        assertEquals(banner.linkUrl, started.getStringExtra("WebUrl"))
    }

    @Test
    fun ownPartnersStripShowsOnceAPartnerIsCreated() {
        val (main, chats) = openChatsTab()
        idleUntil { chats.binding.recyclerRole.visibility == View.GONE }
        // Without partners the list button leads to creating one.
        chats.binding.btnRoleList.performClick()
        val create = shadowOf(main).nextStartedActivity
        assertEquals(CreateVPActivity::class.java.name, create.component!!.className)
        assertEquals("RoleList", create.getStringExtra("FROM"))
        // One main screen listens, as in the app (main screens of earlier tests are left open).
        ActivityStack.getInstance().activityStack.filter { it !== main }.forEach {
            SocialViewModelManager.shareDataViewModel.refreshChatList.removeObservers(it as LifecycleOwner)
        }
        // The user creates a partner; the created-partner screen asks the tab to refresh.
        TestApp.server.state().partners["vp1012"]!!.ownerUserId = AppSession.getUserId()!!
        SocialViewModelManager.shareDataViewModel.refreshChatList.value = true
        idleUntil { chats.binding.recyclerRole.visibility == View.VISIBLE && chats.roleAdapter!!.items.size == 1 }
        assertEquals(View.VISIBLE, chats.binding.llCreate.visibility)
        Thread.sleep(600)  // the button ignores a second tap within 500 ms
        chats.binding.btnRoleList.performClick()
        assertEquals(RoleListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
