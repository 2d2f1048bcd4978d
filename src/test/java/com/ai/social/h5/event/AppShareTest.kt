/*
 * Drives the event page's share flow under Robolectric. Each test opens EventWebPageActivity on
 * the stub server's Valentine page, posts an openAppShare message to the page's JavaScript bridge,
 * and takes the AppShareDialog that the bridge shows. The targets helper waits for the dialog's
 * share list to fill and lays it out, so that tap can click a row by adapter position. The tests
 * then check the PNG left in the cache's app_share folder, the MediaStore insert made by Save, the
 * chooser and send intents made by More or Twitter, and the callbackHandler script the page gets
 * once the activity is back in front.
 */
package com.ai.social.h5.event

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import app.resource2.StringResources
import app.resource2.ViewIds
import android.widget.TextView
import com.ai.social.chats.ConversationScreen
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.h5.JsActionEvent
import com.ai.social.h5.event.jstoapp.dialog.AppShareDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The event page's share (openAppShare): the card drawn to a PNG in the cache, then Save, Twitter
 * and More (the system chooser, the picture handed over through the FileProvider).
 */
@RunWith(RobolectricTestRunner::class)
class AppShareTest {

    companion object {
        /**
         * Reads TestApp.server once before the first test, so the server exists before any page or
         * card image is loaded from its baseUrl.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    /**
     * Runs before each test, ahead of any share that hands the card over through the FileProvider.
     */
    @Before
    fun forgetFileProviderPaths() = TestApp.forgetFileProviderPaths()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The folder under the cache dir where the dialog writes the drawn card. The Save test empties
     * it first, so the one file found there is the card of that share.
     */
    private val shareDir get() = File(app.cacheDir, "app_share")

    /**
     * Puts the page URL in the WebUrl extra and takes the activity through setup. The controller
     * is returned rather than the activity, so the More test can pause and resume it later.
     */
    private fun open(): ActivityController<EventWebPageActivity> {
        val intent = Intent(app, EventWebPageActivity::class.java)
            .putExtra("WebUrl", TestApp.server.baseUrl() + "/files/event/valentine.html")
        return Robolectric.buildActivity(EventWebPageActivity::class.java, intent).setup()
    }

    /** The page's Share button: window.dreammates.postMessage of an openAppShare call with its card. */
    private fun share(a: EventWebPageActivity): AppShareDialog {
        // The card's fields: text is the link that later comes back as EXTRA_TEXT, imgUrl is the
        // picture served by the stub server, and description is the line the dialog shows.
        val params = JSONObject().put("type", "Valentine").put("text", "https://www.companion-app.example/event/valentine")
            .put("imgUrl", TestApp.server.baseUrl() + "/files/event/card.png")
            .put("description", "Find your Valentine").put("slogan", "Companion Chat")
        // The WebView runs no script, so the test fetches the object registered under the bridge
        // name and calls postMessage itself. The callbackId 9 is echoed in the answer that the
        // More test reads.
        val bridge = shadowOf(a.binding.webView).getJavascriptInterface("dreammates") as JsActionEvent
        bridge.postMessage(JSONObject().put("name", "openAppShare").put("callbackId", "9").put("params", params).toString())
        // Runs the work the message posted, so the dialog is in the fragment manager before the
        // lookup by tag. Without this step the cast would meet null.
        ShadowLooper.idleMainLooper()
        return a.supportFragmentManager.findFragmentByTag("AppShareDialog") as AppShareDialog
    }

    /** The share targets, laid out so their rows can be tapped. */
    private fun targets(d: AppShareDialog): RecyclerView {
        // The adapter can still be empty when the dialog first shows, so idleUntil keeps advancing
        // the main looper in 100 ms steps until there is at least one row.
        val list = d.requireView().findViewById<RecyclerView>(ViewIds.shareList)!!
        idleUntil {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            (list.adapter?.itemCount ?: 0) > 0
        }
        // Without a measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition returns null for every row.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 400)
        return list
    }

    /**
     * Waits past the panel's tap guard, clicks the row at [position], then idles the looper so the
     * click's work has run before the caller checks it.
     */
    private fun tap(list: RecyclerView, position: Int) {
        Thread.sleep(600)  // the panel drops a tap within 500 ms of the last
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Reads every row's title in adapter order, so a test can compare the whole offered list at
     * once.
     */
    private fun titles(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(ViewIds.tv_title)!!.text.toString()
    }

    @Test
    fun shareDrawsTheCardToAPngAndSavesItToTheGallery() {
        TestApp.guestLogin()
        shareDir.deleteRecursively()
        val a = open().get()
        val d = share(a)
        val list = targets(d)
        // single() also fails unless exactly one file was written, which holds because shareDir
        // was deleted before the share.
        val png = shareDir.listFiles()!!.single()
        assertTrue(png.name.endsWith(".png") && png.length() > 0)
        assertEquals("Find your Valentine", d.requireView().findViewById<TextView>(ViewIds.tv_share_vp_desc)!!.text.toString())
        // Neither Facebook nor Twitter is installed: Save and More.
        assertEquals(listOf(a.getString(StringResources.save), a.getString(StringResources.more)), titles(list))

        // Position 0 is Save in the list just checked.
        tap(list, 0)
        // The save finishes after the click returns, so the test waits for the success toast
        // before it reads the resolver's inserts.
        idleUntil { ConversationScreen.latestToast().contains(a.getString(StringResources.save_success)) }
        val saved = shadowOf(a.contentResolver).insertStatements.single()
        // The picture goes into the primary external images collection, under the cached PNG's
        // name and the DCIM/social_as folder.
        assertEquals(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), saved.uri)
        assertEquals(png.name, saved.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals("DCIM/social_as", saved.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // Saving keeps the share open.
        assertTrue(d.isAdded)
    }

    @Test
    fun moreOpensTheChooserAndThePageHearsTheResult() {
        TestApp.guestLogin()
        val controller = open()
        val a = controller.get()
        val d = share(a)
        val list = targets(d)
        // This test does not clear shareDir, so the card of this share is taken as the newest file
        // by modification time.
        val png = shareDir.listFiles()!!.maxBy { it.lastModified() }

        // More is the last row whatever other targets are present.
        tap(list, list.adapter!!.itemCount - 1)
        // nextStartedActivity removes the intent from the shadow's queue, so each started intent
        // is read only once.
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream is a content URI under the app's FileProvider authority. Reading it through
        // the resolver must give the same bytes as the cached PNG.
        assertEquals("com.ai.social.fileprovider", uri.authority)
        assertEquals(png.readBytes().toList(), a.contentResolver.openInputStream(uri)!!.readBytes().toList())
        assertEquals("https://www.companion-app.example/event/valentine", send.getStringExtra(Intent.EXTRA_TEXT))

        // Back from the chooser's app: the page hears Result 1 for its call, and the share closes.
        controller.pause().stop().restart().start().resume()
        ShadowLooper.idleMainLooper()
        val js = shadowOf(a.binding.webView).lastEvaluatedJavascript
        // The answer arrives as callbackHandler(<json>); stripping that wrapper leaves the JSON
        // object.
        val answer = JSONObject(js.removePrefix("callbackHandler(").removeSuffix(")"))
        assertEquals("openAppShare", answer.getString("name"))
        assertEquals("9", answer.getString("callbackId"))
        assertEquals(1, answer.getInt("Result"))
        assertFalse(d.isAdded)
    }

    @Test
    fun twitterSharesThroughItsAppWhenInstalled() {
        TestApp.guestLogin()
        val twitter = ComponentName("com.twitter.android", "com.twitter.composer.ComposerActivity")
        val pm = shadowOf(app.packageManager)
        pm.installPackage(android.content.pm.PackageInfo().apply { packageName = twitter.packageName })
        pm.addActivityIfNotPresent(twitter)
        pm.addIntentFilterForActivity(twitter, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") })
        // The finally block removes the package again whatever the assertions do.
        try {
            val a = open().get()
            val list = targets(share(a))
            // With Twitter installed, its row sits at position 1.
            assertEquals(a.getString(StringResources.twitter), titles(list)[1])
            tap(list, 1)
            val chooser = shadowOf(a).nextStartedActivity
            @Suppress("DEPRECATION")
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            // The send intent wrapped in the chooser names Twitter's composer directly.
            assertEquals(twitter, send.component)
        } finally {
            pm.deletePackage(twitter.packageName)
        }
    }
}
