/*
 * Robolectric tests for reporting a partner from a conversation's title bar, checked against what
 * the stub server records in `user.reports`. `openReport` taps the report button, waits for the
 * `ReportVPDialog`, and lays out its views so that the rows exist. `choose` then walks the
 * dialog's nested lists to tick a reason by its text. Each test clears `user.reports` before
 * opening the dialog, because that list lives on the server and outlasts a single test.
 */
package com.ai.social.chats

import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource2.ViewIds
import com.ai.social.chats.ConversationScreen.greeted
import com.ai.social.chats.ConversationScreen.idleUntil
import com.ai.social.chats.ConversationScreen.latestToast
import com.ai.social.chats.ConversationScreen.layOut
import com.ai.social.chats.ConversationScreen.user
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.dialog.ReportVPDialog
import com.ai.social.common.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Reporting a partner from the conversation's title bar. */
@RunWith(RobolectricTestRunner::class)
class ReportTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Only reads `TestApp.server`, so that the server exists before the first test of the
            // class runs.
            TestApp.server
        }
    }

    /** Leaves no page open for the next test to share the app's view models with. */
    @After
    fun close() = ConversationScreen.closeConversations()

    /** Taps the title's report button and waits for the dialog with its sections laid out. */
    private fun openReport(a: ConversationActivity): ReportVPDialog {
        // A dialog left from an earlier open would make `single()` below find two; `dismissNow`
        // removes it at once rather than on a later loop pass.
        a.supportFragmentManager.fragments.filterIsInstance<ReportVPDialog>().forEach { it.dismissNow() }
        a.titleView.binding.btnReportVp.performClick()
        // The click adds the dialog through the fragment manager asynchronously, so the dialog is
        // not there right after `performClick`.
        idleUntil { a.supportFragmentManager.fragments.any { it is ReportVPDialog } }
        val d = a.supportFragmentManager.fragments.filterIsInstance<ReportVPDialog>().single()
        ShadowLooper.idleMainLooper()
        // Until it is measured and laid out, a RecyclerView has no child rows, so `choose` would
        // find nothing.
        layOut(d.requireView())
        return d
    }

    /** Taps the row showing [text] in the dialog's sections. */
    private fun choose(d: ReportVPDialog, text: String) {
        // The outer list has one child per section, and each section holds its own inner list of
        // reason rows.
        val sections = d.requireView().findViewById<RecyclerView>(ViewIds.rv_report_content)!!
        for (i in 0 until sections.childCount) {
            val rows = sections.getChildAt(i).findViewById<RecyclerView>(ViewIds.rv_report_items)!!
            for (j in 0 until rows.childCount) {
                val row = rows.getChildAt(j)
                // Only rows that are laid out as children are searched, and the first row whose
                // text matches wins.
                if (row.findViewById<TextView>(ViewIds.tv_report_item_desc)!!.text == text) {
                    row.findViewById<CheckBox>(ViewIds.btn_choose_item)!!.performClick()
                    // Lets the click's selection change reach the view model and the report button
                    // before the next step.
                    ShadowLooper.idleMainLooper()
                    return
                }
            }
        }
        throw AssertionError("no row $text")
    }

    private fun reportButton(d: ReportVPDialog) = d.requireView().findViewById<TextView>(ViewIds.btn_report_vp)!!

    @Test
    fun chosenReasonsAreReported() {
        val a = greeted("vp1007")
        user.reports.clear()
        val d = openReport(a)
        choose(d, "Violence")
        choose(d, "Hate speech")
        choose(d, "Spam")
        // A full alpha marks the button as active once something is chosen; with nothing chosen it
        // stays at 0.4.
        assertEquals(1.0f, reportButton(d).alpha)
        reportButton(d).performClick()
        idleUntil { user.reports.isNotEmpty() }
        val report = user.reports.single()
        assertEquals("vp1007", report["pelraLixCode"])
        // Reasons are grouped by section name and joined with commas: two picks in Content give
        // "Violence,Hate speech", and the single pick in Other gives "Spam".
        assertEquals(mapOf("Content" to "Violence,Hate speech", "Other" to "Spam"), report["reportContent"])
        idleUntil { latestToast().contains(a.getString(app.resource2.StringResources.report_success_toast)) }
    }

    @Test
    fun aReopenedDialogStartsWithNothingChosen() {
        val a = greeted("vp1009")
        user.reports.clear()
        val first = openReport(a)
        choose(first, "Spam")
        first.requireView().findViewById<android.view.View>(ViewIds.iv_close)!!.performClick()
        ShadowLooper.idleMainLooper()

        Thread.sleep(600)  // the title button takes one tap each 500 ms
        val again = openReport(a)
        // The activity's view model holds the choices, and reopening the dialog empties them even
        // though the first dialog had "Spam" ticked.
        assertTrue(a.mViewModel.selectedReportItems.value!!.isEmpty())
        assertEquals(0.4f, reportButton(again).alpha)
        // Nothing chosen this time: the button sends nothing and the dialog stays.
        reportButton(again).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(again.isAdded)
        // Gives a request that might still be in flight time to reach the server before checking
        // that none arrived.
        Thread.sleep(300)
        assertTrue(user.reports.isEmpty())
    }
}
