/*
 * Drives PersonalInfoActivity. open() resets the guest's server record, waits for the session's
 * user info to be fetched, opens the screen through LaunchManager, and waits for the full hobby
 * list. Tests edit the fields through the binding, turn the birthday wheels with turn(), and save
 * with tvBtn. The screen finishing marks a completed save, after which the server record is
 * checked. Backing out with an unsaved change shows a CommonDialog instead of closing.
 */
package com.ai.social.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import com.yalantis.ucrop.UCrop
import java.io.File
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DateUtils
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.manager.LaunchManager
import com.shawnlin.numberpicker.NumberPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Editing name, gender, birthday and hobbies in PersonalInfoActivity. */
@RunWith(RobolectricTestRunner::class)
class PersonalInfoTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    private val st get() = TestApp.server.state()
    /**
     * A getter, so it follows the user id of the latest login.
     */
    private val user get() = st.users[AppSession.getUserId()]!!

    /** Logs in (the guest has picked Travel) and opens the screen as LaunchManager.openPage("PersonalInfo") does. */
    private fun open(): PersonalInfoActivity {
        TestApp.guestLogin()
        // A known starting record: name Guest, gender 1, no birthday and one hobby, so every
        // assertion compares with fixed values.
        synchronized(st) { user.name = "Guest"; user.gender = 1; user.birthday = ""; user.relationHobbyCode = "h_travel" }
        var fetched = false
        ShareDataManager.userInfoViewModel.requestUserInfoWithCallback { fetched = true }
        // The screen is opened only after the user info holding the reset values has been fetched,
        // so it shows them.
        idleUntil { fetched }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        LaunchManager.openPage(caller, "PersonalInfo", "{}")
        val screen = Robolectric.buildActivity(PersonalInfoActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The screen is ready once every hobby on the server is listed.
        idleUntil { screen.hobbyList.size == st.hobbies.size }
        return screen
    }

    /** Turns one wheel of the birthday picker to [value], as a swipe does (the wheel reports to its listener). */
    private fun turn(wheel: NumberPicker, value: Int) {
        val old = wheel.value
        // The old value is kept so the listener gets the same before-and-after pair a swipe would
        // report.
        wheel.value = value
        // The listener field is private, so it is read by reflection.
        val field = NumberPicker::class.java.getDeclaredField("mOnValueChangeListener").apply { isAccessible = true }
        (field.get(wheel) as NumberPicker.OnValueChangeListener).onValueChange(wheel, old, value)
    }

    @Test
    fun savesNameGenderBirthdayAndHobbiesThenCloses() {
        val screen = open()
        screen.binding.etName.setText("Mia")
        // On the server, tvMale is saved as gender 0, as checked below.
        screen.binding.tvMale.performClick()
        screen.binding.tvBirthValue.performClick()
        turn(screen.binding.aiTimePickerView.yearPicker, 2000)
        turn(screen.binding.aiTimePickerView.monthPicker, 3)
        turn(screen.binding.aiTimePickerView.dayPicker, 9)
        // Tapping the content closes the picker and writes the date as year/month/day with a
        // two-digit month and day.
        screen.binding.constantContent.performClick()
        assertEquals("2000/03/09", screen.binding.tvBirthValue.text.toString())

        val list = screen.binding.recyclerHobby
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Adds Music to the Travel already chosen. The saved codes join with a comma, the earlier
        // choice first.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()   // Music
        screen.binding.tvBtn.performClick()

        idleUntil { screen.isFinishing }
        synchronized(st) {
            assertEquals("Mia", user.name)
            assertEquals(0, user.gender)
            // The birthday is compared in DateUtils.parseDate's toString form, the form the server
            // is expected to store.
            assertEquals(DateUtils.parseDate("2000/03/09").toString(), user.birthday)
            assertEquals("h_travel,h_music", user.relationHobbyCode)
        }
    }

    @Test
    fun backAfterOnlyAGenderChangeAsksToSaveIt() {
        val screen = open()
        screen.binding.tvMale.performClick()
        screen.binding.barTitle.imageViewBack.performClick()
        // Back after a change does not finish the screen; it shows a dialog asking whether to
        // save.
        assertFalse(screen.isFinishing)
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask is CommonDialog && ask.isShowing)
    }

    @Test
    fun aBirthdayUnderEighteenIsResetToEighteenYearsBack() {
        val screen = open()
        val now = Calendar.getInstance()
        screen.binding.tvBirthValue.performClick()
        // Ten years back is under eighteen, so the screen resets the date.
        turn(screen.binding.aiTimePickerView.yearPicker, now[Calendar.YEAR] - 10)
        screen.binding.constantContent.performClick()

        // Calendar.MONTH counts from 0, hence the +1, and nothing is zero-padded: month index 2
        // and day 5 read as the year, then /3/5.
        val reset = "${now[Calendar.YEAR] - 18}/${now[Calendar.MONTH] + 1}/${now[Calendar.DAY_OF_MONTH]}"
        assertEquals(reset, screen.binding.tvBirthValue.text.toString())
        screen.binding.tvBtn.performClick()
        idleUntil { screen.isFinishing }
        assertEquals(DateUtils.parseDate(reset).toString(), synchronized(st) { user.birthday })
        // From the reset birthday, the server works out an age of exactly 18.
        assertEquals(18, synchronized(st) { user.age })
    }

    @Test
    fun aCroppedAvatarIsUploadedAndSavedWithTheProfile() {
        val screen = open()
        // 64 bytes counting up from 0. The content need not be a valid image, since only the bytes
        // are compared.
        val picture = File(screen.cacheDir, "avatar.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // The crop screen answers the activity's crop launcher with the cropped file.
        screen.handleCropResult(ActivityResult(Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture))))
        // The upload key is the user id followed by /avatar.jpg.
        val key = AppSession.getUserId() + "/avatar.jpg"
        // Waits until the server holds exactly the cropped file's bytes under /user-uploads/ with
        // that key.
        idleUntil { synchronized(st) { st.files["/user-uploads/$key"] }?.contentEquals(picture.readBytes()) == true }

        // The uploaded image's URL must reach the view model before saving, so the save carries
        // it.
        idleUntil { screen.mViewModel.iconUrl.isNotEmpty() }
        screen.binding.tvBtn.performClick()
        idleUntil { screen.isFinishing }
        // The saved icon URL ends in the same key as the upload.
        assertEquals("https://images.example/$key", synchronized(st) { user.iconUrl })
    }
}
