/*
 * Exercises FeedBackActivity, where a feedback type, text and an optional date are collected on
 * screen. Submitting hands the user a chooser that wraps an ACTION_SEND_MULTIPLE mail intent.
 * open() logs in, registers a mail activity with the package manager so a mail target resolves,
 * and starts the screen through LaunchManager. The tests pull the mail intent out of the chooser's
 * EXTRA_INTENT and check its recipient, text and attached log archive. The last test also counts
 * picture uploads on the stub server against the cap of nine.
 */
package com.ai.social.settings

import android.app.Activity
import android.content.ClipData
import android.graphics.Bitmap
import com.ai.lib.utils.AppSession
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.settings.adapter.ConstraintViewHolder
import org.junit.Assert.assertFalse
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.ai.lib.file.FileUtils2
import com.ai.social.common.TestApp
import com.ai.social.manager.LaunchManager
import com.shawnlin.numberpicker.NumberPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Sending feedback from FeedBackActivity as a mail with the logs attached. */
@RunWith(RobolectricTestRunner::class)
class FeedBackTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Evaluated once, so the server is up before any test logs in.
            TestApp.server
        }
    }

    /** Logs in, installs a mail app, and opens the screen as LaunchManager.openPage("feedback") does. */
    private fun open(): FeedBackActivity {
        TestApp.guestLogin()
        val app = RuntimeEnvironment.getApplication()
        val mailApp = ComponentName("mail.example", "mail.example.Compose")
        // The filter below matches the mail intent the screen sends (send-multiple,
        // message/rfc822, default category), so a query for a mail target finds this activity.
        shadowOf(app.packageManager).addActivityIfNotPresent(mailApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(mailApp,
            IntentFilter(Intent.ACTION_SEND_MULTIPLE).apply { addDataType("message/rfc822"); addCategory(Intent.CATEGORY_DEFAULT) })
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        LaunchManager.openPage(caller, "feedback", "{}")
        // The intent openPage tried to start is replayed into a real FeedBackActivity, so the
        // screen gets the same extras.
        return Robolectric.buildActivity(FeedBackActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    }

    @Test
    fun sendsAMailWithTheTextTheDateAndTheZippedLogs() {
        val screen = open()
        // A log file is written into the app's logs directory so there is something to zip.
        File(FileUtils2.getLogsDirPath(screen)).apply { mkdirs() }.resolve("app.log").writeText("log line")
        // A type must be picked before submit will send; the third test checks that.
        screen.binding.tvFeedbackProposal.performClick()
        screen.binding.edtFeedback.setText("The app froze")
        // The counter shows typed characters out of 1000: "The app froze" has 13 characters.
        assertEquals("13/1000", screen.binding.tvTipsEdt.text.toString())
        screen.binding.tvFeedbackTime.performClick()
        val year = screen.binding.aiTimePickerView.yearPicker
        year.value = 2024
        // The picker's private listener is fetched by reflection and called by hand, as a swipe
        // would call it, so the screen hears of the new year.
        val wheelListener = NumberPicker::class.java.getDeclaredField("mOnValueChangeListener").apply { isAccessible = true }
        (wheelListener.get(year) as NumberPicker.OnValueChangeListener).onValueChange(year, 0, 2024)   // as a swipe reports it
        screen.binding.tvDateConfirm.performClick()
        screen.binding.btnFeedbackSubmit.performClick()

        // Submit starts a chooser, not the mail app directly; the mail intent travels as the
        // chooser's EXTRA_INTENT.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("The app froze"))
        // The chosen date appears in the body after "Time: ", beginning with the year 2024 and a
        // dash.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Time: 2024-"))
        val log = mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
        // The archive is shared as a content URI under the app's FileProvider authority, and its
        // path ends in log.zip.
        assertEquals("com.ai.social.fileprovider", log.authority)
        assertTrue(log.path!!.endsWith("log.zip"))
    }

    @Test
    fun withNoLogsOnDiskNoArchiveIsAttached() {
        val screen = open()
        // With the logs directory gone there is nothing to zip. The mail then carries no
        // EXTRA_STREAM at all, not an empty list.
        File(FileUtils2.getLogsDirPath(screen)).deleteRecursively()
        screen.binding.tvFeedbackProposal.performClick()
        screen.binding.edtFeedback.setText("No logs yet")
        screen.binding.btnFeedbackSubmit.performClick()
        val mail = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertNull(mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun nothingIsSentWithoutATypeAndLogsCanBeLeftOut() {
        val screen = open()
        screen.binding.edtFeedback.setText("No type picked")
        screen.binding.btnFeedbackSubmit.performClick()
        // Without a chosen type, the click starts nothing.
        assertNull(shadowOf(screen).nextStartedActivity)

        screen.binding.tvFeedbackRecharge.performClick()
        // Tapping the report-log row leaves the logs out, so this mail has no stream even if an
        // earlier test left logs on disk.
        screen.binding.llReportLog.performClick()
        screen.binding.btnFeedbackSubmit.performClick()
        val mail = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertNull(mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun picturesAreUploadedAndTheListStopsAtNine() {
        val screen = open()
        // The image-read permission is granted in advance, so it is already held when the add tile
        // is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        val pictures = (1..11).map { i ->
            File(screen.cacheDir, "pick$i.png").apply {
                // Each file is a real 4×4 PNG, so it decodes as an image.
                outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        /** Taps the add tile and answers the picker with [files]. */
        fun pick(files: List<File>) {
            val list = screen.binding.rvFeedbackImage
            // Measuring and laying out the list creates its holders; without that,
            // findViewHolderForAdapterPosition would find no tile.
            list.measure(0, 0)
            list.layout(0, 0, 4000, 400)
            // The add tile is a marker bean inside imageList. Its position is looked up on every
            // pick because it moves as pictures are added.
            val tile = list.findViewHolderForAdapterPosition(screen.imageList.indexOf(screen.addImageBean)) as ConstraintViewHolder
            tile.binding.ivAddImgSign.performClick()
            // One ClipData carries every picked file: the first as its initial item and the rest
            // as added items, the shape a multi-select picker returns.
            val clip = ClipData.newRawUri("", Uri.fromFile(files[0])).apply { files.drop(1).forEach { addItem(ClipData.Item(Uri.fromFile(it))) } }
            // This answers the request the tile just started, with RESULT_OK and the clip.
            shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        }
        // Counts pictures only, leaving out the add marker.
        fun shown() = screen.imageList.count { it !== screen.addImageBean }

        pick(pictures.take(2))
        idleUntil { shown() == 2 }
        pick(pictures.drop(2))   // nine offered, room for seven
        idleUntil { shown() == 9 }
        Thread.sleep(2000)   // room for any upload past the ninth
        // A condition that is true at once just drains the pending main-thread work.
        idleUntil { true }
        assertEquals(9, shown())
        // Once nine pictures are shown, the add tile is removed from the list.
        assertFalse(screen.imageList.contains(screen.addImageBean))
        val uploads = synchronized(TestApp.server.state()) {
            // Uploads are matched on the server by this user's folder and the feedback_ prefix.
            // Exactly nine shows that nothing past the cap was sent.
            TestApp.server.state().files.keys.filter { it.startsWith("/user-uploads/" + AppSession.getUserId() + "/feedback_") }
        }
        assertEquals(9, uploads.size)
    }
}
