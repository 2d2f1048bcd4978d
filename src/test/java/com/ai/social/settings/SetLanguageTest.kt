/*
 * Robolectric test of SetLanguageActivity. It lays the language list out by hand so rows exist and
 * checks that the first row starts ticked. It then taps the third row and checks that the tick
 * moves, that AppCompat's application locales become es and that MainActivity is started with
 * FLAG_ACTIVITY_CLEAR_TASK. The @After hook sets the application locales back to the empty list.
 */
package com.ai.social.settings

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.RecyclerView
import app.resource2.ViewIds
import com.ai.social.common.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The language screen: the eight languages under their title; a choice ticks its row, applies its language and restarts the main screen. */
@RunWith(RobolectricTestRunner::class)
class SetLanguageTest {

    /** The app's locale outlives the test: later tests start from the system's again. */
    @After
    fun systemLocale() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

    @Test
    fun choosingALanguageAppliesItAndRestartsTheMainScreen() {
        val activity = Robolectric.buildActivity(SetLanguageActivity::class.java).setup().get()
        assertEquals("Language", activity.findViewById<TextView>(ViewIds.tv_title)!!.text.toString())
        val list = activity.findViewById<RecyclerView>(ViewIds.recycler_view)!!
        // Manual measure and layout give the RecyclerView its view holders;
        // findViewHolderForAdapterPosition returns null for any row outside the 1920 px box.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals(8, activity.languages.size)
        // Row 0 is ticked before any choice is made.
        assertEquals(View.VISIBLE, row(0).findViewById<View>(ViewIds.iv_select)!!.visibility)

        assertEquals("Español", row(2).findViewById<TextView>(ViewIds.tv_lang)!!.text.toString())
        row(2).performClick()
        // The click's posted work runs first, then a second layout pass rebinds the rows so the
        // ticks read below are current.
        ShadowLooper.idleMainLooper()
        list.layout(0, 0, 1080, 1920)
        assertEquals(View.GONE, row(0).findViewById<View>(ViewIds.iv_select)!!.visibility)
        assertEquals(View.VISIBLE, row(2).findViewById<View>(ViewIds.iv_select)!!.visibility)
        // toLanguageTags gives exactly es, so the choice replaced the locale list rather than
        // adding to it.
        assertEquals("es", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // Masking with the flag checks only that CLEAR_TASK is set, whatever other flags the
        // intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
