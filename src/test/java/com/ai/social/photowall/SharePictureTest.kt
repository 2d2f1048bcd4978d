/*
 * Tests the share panel opened from the conversation's title bar. share() clears the partner's
 * share directory, waits for the activity's showPicData, taps share, waits until the
 * SharePictureDialog reports its image ready, and lays out the target list. One test taps the
 * first target, Save, and checks the success toast and a single MediaStore insert named after the
 * PNG. The other loads the app config for its share link, taps the last target, and checks the
 * chooser's stream bytes and text. File provider paths are reset before each test and
 * conversations closed after.
 */
package com.ai.social.photowall

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource2.StringResources
import app.resource2.ViewIds
import com.ai.social.chats.ConversationScreen
import com.ai.social.chats.ConversationScreen.idleUntil
import com.ai.social.chats.ConversationScreen.latestToast
import com.ai.social.chats.activity.ConversationActivity
import com.ai.lib.utils.AppSession
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.common.TestApp
import com.ai.social.photowall.dialog.SharePictureDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The partner card share from the conversation's title bar: the card drawn to a PNG, saved or handed to another app. */
@RunWith(RobolectricTestRunner::class)
class SharePictureTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    @Before
    fun forgetFileProviderPaths() = TestApp.forgetFileProviderPaths()

    @After
    fun close() = ConversationScreen.closeConversations()

    /**
     * A getter, so the directory is resolved against the current test's application each time.
     */
    private val shareDir get() = File(RuntimeEnvironment.getApplication().cacheDir, "share/vp1001")

    /** Taps the title bar's share button and waits for the card's PNG and the share targets. */
    private fun share(a: ConversationActivity): Pair<SharePictureDialog, RecyclerView> {
        // Emptying the directory first means exactly one PNG exists afterwards, which the tests'
        // single() calls rely on.
        shareDir.deleteRecursively()
        // The share button is tapped only once the activity holds the card's data.
        idleUntil { a.showPicData != null }
        a.titleView.binding.btnShare.performClick()
        idleUntil { a.supportFragmentManager.fragments.any { it is SharePictureDialog } }
        val d = a.supportFragmentManager.fragments.filterIsInstance<SharePictureDialog>().single()
        idleUntil { d.imageReady }
        val list = d.binding.shareList
        // Measured with unspecified specs and laid out at 1080 by 400 so the target holders exist
        // to be clicked.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 400)
        return d to list
    }

    private fun tap(list: RecyclerView, position: Int) {
        // 600 ms clears that window with a 100 ms margin.
        Thread.sleep(600)  // the panel drops a tap within 500 ms of the last
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun cardIsDrawnToAPngAndSavedToTheGallery() {
        val a = ConversationScreen.greeted("vp1001")
        val (d, list) = share(a)
        val png = shareDir.listFiles()!!.single()
        assertTrue(png.name.endsWith(".png") && png.length() > 0)
        assertEquals(a.getString(StringResources.share_vp_slogan), d.binding.actionText.text.toString())
        // The first target is Save.
        assertEquals(a.getString(StringResources.save),
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(ViewIds.tv_title)!!.text.toString())

        tap(list, 0)
        idleUntil { latestToast().contains(a.getString(StringResources.save_success)) }
        // Exactly one insert is expected, into the primary external images volume, with the PNG's
        // file name as display name.
        val saved = shadowOf(a.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), saved.uri)
        assertEquals(png.name, saved.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        // Removed synchronously so the dialog does not outlive the test's checks.
        d.dismissNow()
    }

    @Test
    fun moreHandsThePngAndThePartnersLinkToTheChooser() {
        val a = ConversationScreen.greeted("vp1001")
        // The app's config with its share link, as the home screen loads it at start.
        val before = AppSession.getConfigInfo()
        SocialViewModelManager.homeViewModel.getConfigInfo()
        try {
            // The share link only exists once the config answer has arrived.
            idleUntil { AppSession.getConfigInfo().shareRobotUrl.isNotEmpty() }
            val (_, list) = share(a)
            val png = shareDir.listFiles()!!.single()

            // The last target is the system share.
            tap(list, list.adapter!!.itemCount - 1)
            val chooser = shadowOf(a).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION")
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            @Suppress("DEPRECATION")
            val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            // Reading the shared URI back through the content resolver proves it serves the same
            // bytes as the PNG on disk.
            assertEquals(png.readBytes().toList(), a.contentResolver.openInputStream(uri)!!.readBytes().toList())
            // The partner's share link, its channel filled for the system share.
            val index = TestApp.server.state().partners["vp1001"]!!.index
            val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
            // The text must start with the partner's share link, carrying its index and the system
            // channel. The text itself is the failure message.
            assertTrue(text, text.startsWith("https://www.companion-app.example/share?pelraLixIndex=$index&channel=system"))
        } finally {
            AppSession.setConfigInfo(before)
        }
    }
}
