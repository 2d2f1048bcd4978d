/*
 * Exercises the partner photo wall and the chat's full-screen picture viewer through Robolectric
 * against the stub server. openWall logs in as a guest, builds PhotoWallActivity with the extras
 * of the chat's photo entry, and waits for a first page of ten photos. tapPhoto lays the grid out
 * before clicking, because an unlaid RecyclerView has no view holders. The tests page the grid,
 * set a photo as the chat background, confirm a heart-chat photo's two dialogs, and open a chat
 * image full screen. After each test, conversations are closed so the next one starts with none.
 */
package com.ai.social.photowall

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource2.ViewIds
import app.resources.IdRes
import com.ai.lib.dialog.CommonDialog
import com.ai.social.chats.ConversationScreen
import com.ai.social.chats.ConversationScreen.idleUntil
import com.ai.social.chats.ConversationScreen.layOut
import com.ai.social.chats.ConversationScreen.st
import com.ai.social.chats.ConversationScreen.user
import com.ai.social.chats.activity.HeartChattingActivity
import com.ai.social.common.TestApp
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.photowall.dialog.ShowPictureDialog
import com.ai.social.photowall.dialog.LookPictureDialog
import com.ai.social.photowall.bean.ShowPicBean
import com.ai.social.syvinex.bean.DressCallBean
import com.ai.lib.network.server.response_model.PhotoWallQueryBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The partner's photo wall, opened with the extras of the chat's photo entry. */
@RunWith(RobolectricTestRunner::class)
class PhotoWallTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Only the read matters: the property's first access is relied on to have the shared
            // server up before any test runs.
            TestApp.server
        }
    }

    /**
     * Runs after every test, including failed ones, so no conversation activity leaks into the
     * next test.
     */
    @After
    fun close() = ConversationScreen.closeConversations()

    private fun openWall(code: String): PhotoWallActivity {
        TestApp.guestLogin()
        // An open conversation would take the new background (and clear it) first.
        ConversationScreen.closeConversations()
        // The partner is read from the stub state so the description and name extras match what
        // the server holds.
        val p = st.partners[code]!!
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoWallActivity::class.java)
            .putExtra("pelraLixCode", code).putExtra("pelraLixDesc", p.description)
            .putExtra("VirtualHumanName", p.name).putExtra("FROM", "Conversation").putExtra("showType", "0")
        val w = Robolectric.buildActivity(PhotoWallActivity::class.java, intent).setup().get()
        // The first page holds ten photos; the refresh below is checked against the same count.
        idleUntil { w.photoList.size == 10 }
        return w
    }

    private fun tapPhoto(w: PhotoWallActivity, position: Int) {
        val grid = w.binding.configProvider as RecyclerView
        // Laid out first, as a RecyclerView that has not been laid out has no view holder to find
        // and the `!!` would throw.
        layOut(grid)
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun gridPagesAndAPhotoBecomesTheChatBackground() {
        val w = openWall("vp1006")
        val grid = w.binding.configProvider as RecyclerView
        // The grid shows two columns.
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        val refresh = w.binding.guardProvider as SmartRefreshLayout
        refresh.autoLoadMore()
        // Load more keeps fetching until the list reaches the partner's full photo count on the
        // server.
        idleUntil { w.photoList.size == st.photosPerPartner }
        // Waits for the load-more to settle back to None so the refresh is not started while it is
        // still finishing.
        idleUntil { refresh.state == RefreshState.None }
        refresh.autoRefresh()
        // Refresh replaces the list with the first page, so the size drops back to ten.
        idleUntil { w.photoList.size == 10 }

        tapPhoto(w, 0)
        // The picture dialog is added asynchronously after the tap.
        idleUntil { w.supportFragmentManager.findFragmentByTag("ShowPictureDialog") is ShowPictureDialog }
        val dialog = w.supportFragmentManager.findFragmentByTag("ShowPictureDialog") as ShowPictureDialog
        dialog.requireView().findViewById<android.view.View>(ViewIds.ll_wallpaper)!!.performClick()
        // Choosing the wallpaper entry finishes the wall.
        idleUntil { w.isFinishing }
        // The server stores the chosen photo's logId under the key "userId|partnerCode". The
        // shared view model carries the photo's URL to the chat.
        assertEquals(w.photoList[0].logId, st.chatBackgrounds["${user.userId}|vp1006"])
        assertEquals(w.photoList[0].photoUrl, SocialViewModelManager.phoneWallShareViewModel.chatBackData.value?.imgUrl)
    }

    @Test
    fun heartChatPhotoConfirmsTheChargeAndOpensTheHeartChat() {
        val w = openWall("vp1006")
        // Picks the first photo whose showType is 1; with none, the index would be -1 and the
        // holder lookup would fail.
        val heart = w.photoList.indexOfFirst { it.showType == 1 }
        tapPhoto(w, heart)
        // First "go to the heart chat?", then its price.
        for (i in 1..2) {
            val dialog = ShadowDialog.getLatestDialog() as CommonDialog
            dialog.findViewById<TextView>(IdRes.dialog_match_right)!!.performClick()
        }
        val started = shadowOf(w).nextStartedActivity!!
        assertEquals(HeartChattingActivity::class.java.name, started.component!!.className)
        assertEquals("vp1006", started.getStringExtra("pelraLixCode"))
        assertEquals("MatePhotoPg", started.getStringExtra("FROM"))
        // The picture dialog is gone once the heart chat starts.
        assertTrue(w.supportFragmentManager.findFragmentByTag("ShowPictureDialog") == null)
    }

    @Test
    fun chatPictureOpensFullScreen() {
        val a = ConversationScreen.greeted("vp1008")
        val url = "https://images.example/dress/d2.png"
        // Posting a DressCallBean to the shared LiveData makes the open chat add an IMAGE message
        // for the given photo URL.
        SocialViewModelManager.commonSyviNexViewModel.dressCall.value =
            DressCallBean("Evening gown", "0", mutableListOf(PhotoWallQueryBean(photoUrl = url, thanks = "Thank you!")))
        idleUntil { a.conversationAdapter.items.any { it.msgType == "IMAGE" } }
        val list = a.bodyView.binding.recyclerView
        layOut(list)
        // The last IMAGE row is scrolled to and the list laid out again so its holder is bound
        // before the click.
        val row = a.conversationAdapter.items.indexOfLast { it.msgType == "IMAGE" }
        list.scrollToPosition(row)
        layOut(list)
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<android.view.View>(ViewIds.iv_pic)!!.performClick()
        idleUntil { a.supportFragmentManager.findFragmentByTag("LookPictureDialog") is LookPictureDialog }
        // The dialog's arguments hold a ShowPicBean under the dialog's tag. The single-argument
        // getParcelable is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        assertEquals(url, a.supportFragmentManager.findFragmentByTag("LookPictureDialog")!!.requireArguments().getParcelable<ShowPicBean>("LookPictureDialog")!!.imgUrl)
    }
}
