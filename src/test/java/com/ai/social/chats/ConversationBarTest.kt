/*
 * Exercises the conversation page's share button and function bar. Each test starts from greeted,
 * which opens a fresh conversation with one partner and waits for its greeting. Taps go through
 * real views after layOut binds the bar's rows, and the screen started is read from the shadow
 * activity. Results from other screens are injected by setting the shared view models' live data.
 * The after-hook closes conversations so no page is left observing that shared data when the next
 * test starts.
 */
package com.ai.social.chats

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.ai.lib.network.server.response_model.PhotoWallQueryBean
import com.ai.social.chats.bean.ChatImageBean
import com.ai.social.syvinex.bean.DressCallBean
import com.ai.social.chats.ConversationScreen.greeted
import com.ai.social.chats.ConversationScreen.idleUntil
import com.ai.social.chats.ConversationScreen.layOut
import com.ai.social.chats.activity.ConversationActivity
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.ChatSystemBean
import com.ai.social.common.TestApp
import com.ai.social.gift.GiftActivity
import com.ai.social.h5.BaseWebView
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.photowall.PhotoWallActivity
import com.ai.social.photowall.bean.ShowPicBean
import com.ai.social.photowall.dialog.SharePictureDialog
import com.ai.social.syvinex.SyviNexActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The conversation's title share button and its function bar (game, dress-up, photo, gift). */
@RunWith(RobolectricTestRunner::class)
class ConversationBarTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The bare read of the server property is the whole hook, run once before the tests.
            TestApp.server
        }
    }

    /** Leaves no page open for the next test to share the app's view models with. */
    @After
    fun close() = ConversationScreen.closeConversations()

    @Test
    fun shareButtonSharesThePartnerCard() {
        val a = greeted("vp1001")
        // The app's config, as the home screen loads it at start (the other tests run on the default).
        val before = AppSession.getConfigInfo()
        SocialViewModelManager.homeViewModel.getConfigInfo()
        // Loading counts as done once the share url is non-empty; the page's showPicData must
        // arrive too, since the dialog's arguments carry it.
        idleUntil { AppSession.getConfigInfo().shareRobotUrl.isNotEmpty() }
        idleUntil { a.showPicData != null }
        a.titleView.binding.btnShare.performClick()
        idleUntil { a.supportFragmentManager.fragments.any { it is SharePictureDialog } }
        val args = a.supportFragmentManager.fragments.filterIsInstance<SharePictureDialog>().single().requireArguments()
        assertEquals("SharePelraLix", args.getString("TAG_FROM"))
        // The share url carries the partner's index from the server as a query parameter.
        val index = TestApp.server.state().partners["vp1001"]!!.index
        assertTrue(args.getString("TAG_SHARE_URL")!!.startsWith("https://www.companion-app.example/share?pelraLixIndex=$index&"))
        @Suppress("DEPRECATION")
        assertEquals("vp1001", args.getParcelable<ShowPicBean>("TAG_SHOW_PIC")!!.pelraLixCode)
        // What the dialog then draws and shares is the photo wall's own job.
        a.supportFragmentManager.fragments.filterIsInstance<SharePictureDialog>().single().dismissNow()
        AppSession.setConfigInfo(before)
    }

    /** Taps the function bar's entry at [position] and returns the screen it started. */
    private fun tapEntry(a: ConversationActivity, position: Int): Intent? {
        val bar = a.bodyView.binding.recyclerFunc
        // Binds the bar's rows; without layout findViewHolderForAdapterPosition returns null and
        // the !! throws.
        layOut(bar)
        bar.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // Null when the tap started no activity, as with the game entry.
        return shadowOf(a).nextStartedActivity
    }

    @Test
    fun functionBarOpensItsScreensForThePartner() {
        val a = greeted("vp1011")
        val partner = TestApp.server.state().partners["vp1011"]!!
        // Entries by position: 0 game, 1 dress-up, 2 photo wall, 3 gift.
        val dress = tapEntry(a, 1)!!
        assertEquals(SyviNexActivity::class.java.name, dress.component!!.className)
        assertEquals("vp1011", dress.getStringExtra("pelraLixCode"))
        // Names and descriptions are compared with the server's partner record.
        assertEquals(partner.name, dress.getStringExtra("VirtualHumanName"))

        val photo = tapEntry(a, 2)!!
        assertEquals(PhotoWallActivity::class.java.name, photo.component!!.className)
        assertEquals("vp1011", photo.getStringExtra("pelraLixCode"))
        assertEquals(partner.description, photo.getStringExtra("pelraLixDesc"))

        val gift = tapEntry(a, 3)!!
        assertEquals(GiftActivity::class.java.name, gift.component!!.className)
        assertEquals("vp1011", gift.getStringExtra("pelraLixCode"))

        // The game entry opens the game list in a page inside the chat instead of the bar.
        assertEquals(null, tapEntry(a, 0))
        val container = a.bodyView.binding.webViewContainer
        assertEquals(View.VISIBLE, container.visibility)
        // The game list is loaded in a web view added to the chat's container.
        assertTrue(container.getChildAt(0) is BaseWebView)
    }

    @Test
    fun photoEntryCarriesADescriptionWithQuotesAndLineBreaks() {
        val partner = TestApp.server.state().partners["vp1006"]!!
        val description = partner.description
        // A description with quotes, a backslash and a newline; the original is restored in
        // finally so later tests see the seeded text.
        partner.description = "I say \"GG\" a lot.\nAsk me \\ anything."
        try {
            val photo = tapEntry(greeted("vp1006"), 2)!!
            assertEquals("vp1006", photo.getStringExtra("pelraLixCode"))
            // The extra must equal the raw text, with nothing escaped or lost on the way.
            assertEquals(partner.description, photo.getStringExtra("pelraLixDesc"))
        } finally {
            partner.description = description
        }
    }

    @Test
    fun chosenDressComesBackAsTipAndPicture() {
        val a = greeted("vp1009")
        // What the dress-up screen hands back once a dress is bought and shown.
        SocialViewModelManager.commonSyviNexViewModel.dressCall.value = DressCallBean(
            "Summer dress", "0", mutableListOf(PhotoWallQueryBean(photoUrl = "https://images.example/dress/d1.png", thanks = "Thank you!"))
        )
        // The dress name shows in a system message, and its photo url as an image message's local
        // uri.
        idleUntil { a.conversationAdapter.items.any { (it.content as? ChatSystemBean)?.msg?.contains("Summer dress") == true } }
        idleUntil { a.conversationAdapter.items.any { it.msgType == "IMAGE" && (it.content as ChatImageBean).localUri == "https://images.example/dress/d1.png" } }
    }
}
